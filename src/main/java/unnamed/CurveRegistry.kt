package unnamed

import java.security.AlgorithmParameters
import java.security.spec.ECGenParameterSpec
import java.security.spec.ECParameterSpec
import java.security.spec.InvalidKeySpecException

/** EC domain parameters for the JWK curve names P-256, P-384 and P-521. */
object CurveRegistry {
    @JvmStatic
    fun getByName(name: String?): ECParameterSpec {
        val standardName = when (name) {
            "P-256" -> "secp256r1"
            "P-384" -> "secp384r1"
            "P-521" -> "secp521r1"
            else -> throw InvalidKeySpecException("Unsupported curve: $name")
        }
        val parameters = AlgorithmParameters.getInstance("EC")
        parameters.init(ECGenParameterSpec(standardName))
        return parameters.getParameterSpec(ECParameterSpec::class.java)
    }
}
