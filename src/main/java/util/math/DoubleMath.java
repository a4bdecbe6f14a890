/*
 * Double-to-long rounding under a RoundingMode: roundToLong rounds through roundIntermediate, then
 * rejects results outside the long range before casting.
 */
package util.math;

import java.math.RoundingMode;

public final class DoubleMath {
  private static final double LN_2 = Math.log(2.0);
  // Factorials of 0, 16, 32, ..., 160.
  static final double[] everySixteenthFactorial = {1.0, 2.0922789888E13, 2.631308369336935E35, 1.2413915592536073E61, 1.2688693218588417E89,
      7.156945704626381E118, 9.916779348709496E149, 1.974506857221074E182, 3.856204823625804E215,
      5.5502938327393044E249, 4.7147236359920616E284};
  
  public static boolean isMathematicalInt(double x) {
    // x is integral when its lowest set significand bit sits at or above the binary point: 3.0 has
    // exponent 1 and needs 1 fraction bit, and 1 <= 1 holds; 2.5 needs 2, so it fails.
    return (DoubleUtils.isFinite(x) && (x == 0.0D || 52 - Long.numberOfTrailingZeros(DoubleUtils.getSignificand(x)) <= Math.getExponent(x)));
  }
  
  // Rounds x to an integral double according to mode.
  static double roundIntermediate(double x, RoundingMode mode) {
    if (!DoubleUtils.isFinite(x))
      throw new ArithmeticException("input is infinite or NaN"); 
    switch (mode) {
      case UNNECESSARY:
        RoundingChecks.checkRoundingUnnecessary(isMathematicalInt(x));
        return x;
      case FLOOR:
        // Negative non-integers truncate toward zero and then step down: -2.5 becomes -2, then -3.
        return (x >= 0.0D || isMathematicalInt(x)) ? x : (((long)x) - 1L);
      case CEILING:
        return (x <= 0.0D || isMathematicalInt(x)) ? x : (((long)x) + 1L);
      case DOWN:
        // DOWN, like a HALF_DOWN tie, returns x unrounded; the long cast in roundToLong then
        // truncates toward zero.
        return x;
      case UP:
        return isMathematicalInt(x) ? x : (((long)x) + ((x > 0.0D) ? 1 : -1));
      case HALF_EVEN:
        return Math.rint(x);
      case HALF_UP: {
        double z = Math.rint(x);
        // rint breaks ties toward even, so a tie is pushed away from zero instead: 2.5 gives rint
        // 2, the distance is 0.5, and the result is 3.0.
        return (Math.abs(x - z) == 0.5D) ? (x + Math.copySign(0.5D, x)) : z;
      }
      case HALF_DOWN: {
        double z = Math.rint(x);
        return (Math.abs(x - z) == 0.5D) ? x : z;
      }
      default:
        throw new AssertionError();
    } 
  }
  
  public static long roundToLong(double x, RoundingMode mode) {
    double z = roundIntermediate(x, mode);
    // Accepts z from -2^63 up to but excluding 2^63, since 2^63 itself does not fit in a long.
    RoundingChecks.checkInRangeForRounding((-9.223372036854776E18D - z < 1.0D & z < 9.223372036854776E18D), x, mode);
    return (long)z;
  }
}
