/*
 * Immutable record for an item carrying English, Chinese and two further name variants, plus a
 * spirit string, position, key, numeric id, type, a version pair kept as raw strings, and a code.
 * equals compares all twelve fields in declaration order, hashCode folds the same twelve, and
 * toString prints them. Nothing here parses verMin or verMax or checks that they form a range.
 */
package app.data;

import app.ui.InputFieldUtils;
import kotlin.jvm.internal.Intrinsics;

public final class Item {
   /**
    * First field in equality and the seed of the hash. Its hashCode is called directly, so it must
    * not be null.
    */
   public final String nameEn;
   public final String nameZh;
   public final String nameCn;
   public final String nameCnInitials;
   public final String spirit;
   public final String position;
   public final String key;
   /**
    * The only primitive field: equals compares it with != and hashCode adds it as a plain int
    * before the next multiply by 31.
    */
   public final int id;
   public final String type;
   public final String verMax;
   public final String verMin;
   public final String code;

   /**
    * Parameters map one to one onto fields in the same order, with id eighth between key and type.
    * The many adjacent String parameters let a swapped argument compile without error.
    */
   public Item(
      String nameEn,
      String nameZh,
      String nameCn,
      String nameCnInitials,
      String spirit,
      String position,
      String key,
      int id,
      String type,
      String verMax,
      String verMin,
      String code
   ) {
      this.nameEn = nameEn;
      this.nameZh = nameZh;
      this.nameCn = nameCn;
      this.nameCnInitials = nameCnInitials;
      this.spirit = spirit;
      this.position = position;
      this.key = key;
      this.id = id;
      this.type = type;
      this.verMax = verMax;
      this.verMin = verMin;
      this.code = code;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof Item)) {
         return false;
      } else {
         // Each branch returns false at the first unequal field; identical references already
         // returned true above.
         Item that = (Item)other;
         if (!Intrinsics.areEqual(this.nameEn, that.nameEn)) {
            return false;
         } else if (!Intrinsics.areEqual(this.nameZh, that.nameZh)) {
            return false;
         } else if (!Intrinsics.areEqual(this.nameCn, that.nameCn)) {
            return false;
         } else if (!Intrinsics.areEqual(this.nameCnInitials, that.nameCnInitials)) {
            return false;
         } else if (!Intrinsics.areEqual(this.spirit, that.spirit)) {
            return false;
         } else if (!Intrinsics.areEqual(this.position, that.position)) {
            return false;
         } else if (!Intrinsics.areEqual(this.key, that.key)) {
            return false;
         } else if (this.id != that.id) {
            return false;
         } else if (!Intrinsics.areEqual(this.type, that.type)) {
            return false;
         } else if (!Intrinsics.areEqual(this.verMax, that.verMax)) {
            return false;
         } else if (!Intrinsics.areEqual(this.verMin, that.verMin)) {
            return false;
         } else {
            return Intrinsics.areEqual(this.code, that.code);
         }
      }
   }

   @Override
   public int hashCode() {
      // Reading from the innermost call, nameEn's hash times 31 is combined with nameZh, then
      // nameCn, nameCnInitials, spirit, position and key are folded in one at a time. id is added
      // and the total multiplied by 31, then type, verMax and verMin are folded and code's hash is
      // added last. All arithmetic is int and wraps silently on overflow, and a null code throws.
      return InputFieldUtils.combineHash(
               InputFieldUtils.combineHash(
                  InputFieldUtils.combineHash(
                     (InputFieldUtils.combineHash(
                        InputFieldUtils.combineHash(
                           InputFieldUtils.combineHash(
                              InputFieldUtils.combineHash(
                                 InputFieldUtils.combineHash(
                                    InputFieldUtils.combineHash(this.nameEn.hashCode() * 31, 31, this.nameZh),
                                    31,
                                    this.nameCn
                                 ),
                                 31,
                                 this.nameCnInitials
                              ),
                              31,
                              this.spirit
                           ),
                           31,
                           this.position
                        ),
                        31,
                        this.key
                     )
                     + this.id)
                     * 31,
                     31,
                     this.type
                  ),
                  31,
                  this.verMax
               ),
               31,
               this.verMin
            )
         + this.code.hashCode();
   }

   @Override
   public String toString() {
      // Key spellings mix underscore forms like name_en with camel-case verMax and verMin, so they
      // do not always match the field names.
      return InputFieldUtils.appendAndClose(
         new StringBuilder("Item(name_en=")
            .append(this.nameEn)
            .append(", name_zh=")
            .append(this.nameZh)
            .append(", name_cn=")
            .append(this.nameCn)
            .append(", name_cn_initials=")
            .append(this.nameCnInitials)
            .append(", spirit=")
            .append(this.spirit)
            .append(", position=")
            .append(this.position)
            .append(", key=")
            .append(this.key)
            .append(", id=")
            .append(this.id)
            .append(", type=")
            .append(this.type)
            .append(", verMax=")
            .append(this.verMax)
            .append(", verMin=")
            .append(this.verMin)
            .append(", code="),
         this.code,
         ')'
      );
   }
}
