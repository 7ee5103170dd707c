/*
 * Immutable record for an enchant holding a numeric id, name, code and two name variants.
 * Equality, hash and debug string all use these five fields.
 */
package app.data;

import app.ui.InputFieldUtils;
import kotlin.jvm.internal.Intrinsics;

public final class Enchant {
   public final String name;
   public final String code;
   public final int id;
   public final String nameCn;
   public final String nameCnInitials;

   /**
    * id comes first here, unlike the field order, so positional callers must follow this parameter
    * order.
    */
   public Enchant(int id, String name, String code, String nameCn, String nameCnInitials) {
      this.name = name;
      this.code = code;
      this.id = id;
      this.nameCn = nameCn;
      this.nameCnInitials = nameCnInitials;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof Enchant)) {
         return false;
      } else {
         // Compares name, code, id, nameCn and nameCnInitials in turn, returning false at the
         // first difference.
         Enchant that = (Enchant)other;
         if (!Intrinsics.areEqual(this.name, that.name)) {
            return false;
         } else if (!Intrinsics.areEqual(this.code, that.code)) {
            return false;
         } else if (this.id != that.id) {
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
      // Follows the equals order: name's hash times 31 is combined with code, id is added, the sum
      // times 31 is combined with nameCn, and nameCnInitials' hash is added. A null name or
      // nameCnInitials throws.
      return InputFieldUtils.combineHash(
               (InputFieldUtils.combineHash(this.name.hashCode() * 31, 31, this.code) + this.id) * 31, 31, this.nameCn
            )
         + this.nameCnInitials.hashCode();
   }

   @Override
   public String toString() {
      return InputFieldUtils.appendAndClose(
         new StringBuilder("Enchant(name=")
            .append(this.name)
            .append(", code=")
            .append(this.code)
            .append(", id=")
            .append(this.id)
            .append(", name_cn=")
            .append(this.nameCn)
            .append(", name_cn_initials="),
         this.nameCnInitials,
         ')'
      );
   }
}
