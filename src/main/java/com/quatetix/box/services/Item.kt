package com.quatetix.box.services

/** An element of WebSocketService.pendingItems: a request id the game answered. */
typealias Item = String
