/*
 * Immutable record for an entity: name, code, numeric id, position, and three name variants
 * including an English one. equals, hashCode and toString each walk all seven fields, and hashCode
 * covers exactly the fields equals compares, so equal entities hash alike.
 */
package app.data;

import app.ui.InputFieldUtils;
import kotlin.jvm.internal.Intrinsics;

public final class Entity {
   public final String name;
   public final String code;
   public final int id;
   public final String position;
   public final String nameCn;
   public final String nameCnInitials;
   /**
    * Last field in every comparison, hash and string. A new field must be added to all three
    * methods to keep equals and hashCode consistent.
    */
   public final String nameEn;

   public Entity(String name, String code, int id, String position, String nameCn, String nameCnInitials, String nameEn) {
      this.name = name;
      this.code = code;
      this.id = id;
      this.position = position;
      this.nameCn = nameCn;
      this.nameCnInitials = nameCnInitials;
      this.nameEn = nameEn;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof Entity)) {
         return false;
      } else {
         // Checks run in field order and return early on the first unequal field; id is the only
         // primitive comparison.
         Entity that = (Entity)other;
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
         } else if (!Intrinsics.areEqual(this.nameCnInitials, that.nameCnInitials)) {
            return false;
         } else {
            return Intrinsics.areEqual(this.nameEn, that.nameEn);
         }
      }
   }

   @Override
   public int hashCode() {
      // The innermost step multiplies name's hash by 31 and combines code. id is then added and
      // the sum multiplied by 31, after which position, nameCn and nameCnInitials are combined in
      // turn and nameEn's hash is added at the end. The direct hashCode calls on name and nameEn
      // throw if either is null.
      return InputFieldUtils.combineHash(
               InputFieldUtils.combineHash(
                     InputFieldUtils.combineHash(
                           (InputFieldUtils.combineHash(this.name.hashCode() * 31, 31, this.code) + this.id) * 31,
                           31,
                           this.position
                        ),
                     31,
                     this.nameCn
                  ),
               31,
               this.nameCnInitials
            )
         + this.nameEn.hashCode();
   }

   @Override
   public String toString() {
      return InputFieldUtils.appendAndClose(
         new StringBuilder("Entity(name=")
            .append(this.name)
            .append(", code=")
            .append(this.code)
            .append(", id=")
            .append(this.id)
            .append(", position=")
            .append(this.position)
            .append(", name_cn=")
            .append(this.nameCn)
            .append(", name_cn_initials=")
            .append(this.nameCnInitials)
            .append(", name_en="),
         this.nameEn,
         ')'
      );
   }
}
