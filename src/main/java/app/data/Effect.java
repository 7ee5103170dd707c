/*
 * Immutable record describing an effect by name, code, numeric id, position and two further name
 * variants. It provides field-by-field equality, a chained hash and a debug string, and equals and
 * hashCode cover the same six fields.
 */
package app.data;

import app.ui.InputFieldUtils;
import kotlin.jvm.internal.Intrinsics;

public final class Effect {
   public final String name;
   public final String code;
   public final int id;
   public final String position;
   public final String nameCn;
   public final String nameCnInitials;

   public Effect(String name, String code, int id, String position, String nameCn, String nameCnInitials) {
      this.name = name;
      this.code = code;
      this.id = id;
      this.position = position;
      this.nameCn = nameCn;
      this.nameCnInitials = nameCnInitials;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof Effect)) {
         return false;
      } else {
         // Fields are compared in declaration order, and the first mismatch returns false. id is
         // compared as an int, the rest as strings.
         Effect that = (Effect)other;
         if (!Intrinsics.areEqual(this.name, that.name)) {
            return false;
         } else if (!Intrinsics.areEqual(this.code, that.code)) {
            return false;
         } else if (this.id != that.id) {
            return false;
         } else if (!Intrinsics.areEqual(this.position, that.position)) {
            return false;
         } else if (!Intrinsics.areEqual(this.nameCn, that.nameCn)) {
            return false;
         } else {
            return Intrinsics.areEqual(this.nameCnInitials, that.nameCnInitials);
         }
      }
   }

   @Override
   public int hashCode() {
      // name's hash times 31 is combined with code, then id is added and the sum multiplied by 31.
      // Next, position and nameCn are combined in turn, and nameCnInitials' hash is added last. A
      // null name or nameCnInitials throws.
      return InputFieldUtils.combineHash(
               InputFieldUtils.combineHash(
                     (InputFieldUtils.combineHash(this.name.hashCode() * 31, 31, this.code) + this.id) * 31,
                     31,
                     this.position
                  ),
               31,
               this.nameCn
            )
         + this.nameCnInitials.hashCode();
   }

   @Override
   public String toString() {
      // Keys use underscore spellings such as name_cn rather than the field names. The last value
      // and the closing ')' are handed to appendAndClose.
      return InputFieldUtils.appendAndClose(
         new StringBuilder("Effect(name=")
            .append(this.name)
            .append(", code=")
            .append(this.code)
            .append(", id=")
            .append(this.id)
            .append(", position=")
            .append(this.position)
            .append(", name_cn=")
            .append(this.nameCn)
            .append(", name_cn_initials="),
         this.nameCnInitials,
         ')'
      );
   }
}
