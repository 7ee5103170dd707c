/*
 * Immutable value pairing a name and a namespace id with an int color. equals, hashCode and
 * toString each use all three fields, so equal instances hash alike.
 */
package app.data;

import app.ui.InputFieldUtils;
import kotlin.jvm.internal.Intrinsics;

public final class BlockColor {
   public final String name;
   public final String namespaceId;
   public final int color;

   public BlockColor(String name, int color, String namespaceId) {
      this.name = name;
      this.namespaceId = namespaceId;
      this.color = color;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof BlockColor)) {
         return false;
      } else {
         BlockColor that = (BlockColor)other;
         if (!Intrinsics.areEqual(this.name, that.name)) {
            return false;
         } else if (!Intrinsics.areEqual(this.namespaceId, that.namespaceId)) {
            return false;
         } else {
            return this.color == that.color;
         }
      }
   }

   @Override
   public int hashCode() {
      // name's hash times 31 is combined with namespaceId, then color is added. The int addition
      // wraps on overflow, and a null name throws here.
      return InputFieldUtils.combineHash(this.name.hashCode() * 31, 31, this.namespaceId) + this.color;
   }

   @Override
   public String toString() {
      return "BlockColor(name=" + this.name + ", namespaceId=" + this.namespaceId + ", color=" + this.color + ")";
   }
}
