package util.math;

import base.Checks;

final class DoubleUtils {
  // Returns the significand bits, with the implicit leading bit set for normal values.
  static long getSignificand(double d) {
    // Rejects infinity and NaN.
    Checks.checkArgument(isFinite(d), "not a normal value");
    int exponent = Math.getExponent(d);
    long bits = Double.doubleToRawLongBits(d);
    bits &= 0xFFFFFFFFFFFFFL;
    // Exponent -1023 marks zero or subnormals, which lack the implicit bit. The shift gives them
    // the same scale as normals at exponent -1022.
    return (exponent == -1023) ? (bits << 1L) : (bits | 0x10000000000000L);
  }
  
  static boolean isFinite(double d) {
    // Infinity and NaN report exponent 1024.
    return (Math.getExponent(d) <= 1023);
  }
}
