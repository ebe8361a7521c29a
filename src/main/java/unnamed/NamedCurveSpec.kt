package unnamed

import java.math.BigInteger
import java.security.spec.ECParameterSpec
import java.security.spec.ECPoint
import java.security.spec.EllipticCurve

/** EC parameters from a curve, generator and order, with cofactor 1 (the NIST P curves). */
class NamedCurveSpec(curve: EllipticCurve, generator: ECPoint, order: BigInteger) : ECParameterSpec(curve, generator, order, 1)
