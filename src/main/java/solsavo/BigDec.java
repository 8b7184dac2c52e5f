package solsavo;

import java.math.BigDecimal;

/** A decimal number of any size that can also be +Infinity, -Infinity or NaN, as Java's float and double can. */
public class BigDec {
   /** The finite value; null for the three special values. */
   private final BigDecimal value;
   /** The special value (infinite or NaN) when value is null. */
   private final double special;

   public BigDec(double number) {
      if (Double.isNaN(number) || Double.isInfinite(number)) {
         value = null;
         special = number;
      } else {
         value = new BigDecimal(number);
         special = 0;
      }
   }

   /** Parses a decimal as BigDecimal does. */
   public BigDec(String text) {
      value = new BigDecimal(text);
      special = 0;
   }

   @Override
   public String toString() {
      return value != null ? value.toString() : Double.toString(special);
   }
}
