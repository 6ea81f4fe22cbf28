/*
 * Reads one property from a Usercentrics TCF object, with the property chosen by an index fixed at
 * construction. The companion holds one shared instance per index. Callers pass these named
 * getters wherever a (Any?) -> Any? function is expected, instead of separate lambdas.
 */
package consent.tcf

import com.usercentrics.sdk.services.tcf.interfaces.TCFFeature
import com.usercentrics.sdk.services.tcf.interfaces.TCFPurpose
import com.usercentrics.sdk.services.tcf.interfaces.TCFSpecialFeature
import com.usercentrics.sdk.services.tcf.interfaces.TCFSpecialPurpose
import com.usercentrics.sdk.services.tcf.interfaces.TCFStack
import com.usercentrics.sdk.services.tcf.interfaces.TCFVendor

internal class TcfPropertyGetter(private val index : Int) : (Any?) -> Any?
{
    override operator fun invoke(p1: Any?): Any?
    {
        // The argument is cast to the type its index expects, so passing any other type, or null,
        // makes the cast throw. Index 10 ignores its argument and returns false.
        return(when(index)
        {
            0 -> (p1 as TCFPurpose).c
            1 -> (p1 as TCFPurpose).h
            2 -> (p1 as TCFPurpose).i
            3 -> (p1 as TCFPurpose).e
            4 -> (p1 as TCFPurpose).g
            5 -> (p1 as TCFVendor).d
            6 -> (p1 as TCFVendor).m
            7 -> (p1 as TCFVendor).n
            8 -> (p1 as TCFVendor).a
            9 -> (p1 as TCFVendor).e
            10 -> false
            11 -> (p1 as TCFPurpose).d
            12 -> (p1 as TCFFeature).d
            13 -> (p1 as TCFSpecialFeature).d
            14 -> (p1 as TCFSpecialPurpose).d
            15 -> (p1 as TCFStack).c
            // Index 16 and every index not listed, such as 17, read the same vendor property.
            16 -> (p1 as TCFVendor).g
            else -> (p1 as TCFVendor).g
        })
    }

    companion object
    {
        val PURPOSE_C_GETTER = TcfPropertyGetter(0)
        val PURPOSE_H_GETTER = TcfPropertyGetter(1)
        val PURPOSE_I_GETTER = TcfPropertyGetter(2)
        val PURPOSE_E_GETTER = TcfPropertyGetter(3)
        val PURPOSE_G_GETTER = TcfPropertyGetter(4)
        val VENDOR_D_GETTER = TcfPropertyGetter(5)
        val VENDOR_M_GETTER = TcfPropertyGetter(6)
        val VENDOR_N_GETTER = TcfPropertyGetter(7)
        val VENDOR_A_GETTER = TcfPropertyGetter(8)
        val VENDOR_E_GETTER = TcfPropertyGetter(9)
        val ALWAYS_FALSE_GETTER = TcfPropertyGetter(10)
        val PURPOSE_D_GETTER = TcfPropertyGetter(11)
        val FEATURE_D_GETTER = TcfPropertyGetter(12)
        val SPECIAL_FEATURE_D_GETTER = TcfPropertyGetter(13)
        val SPECIAL_PURPOSE_D_GETTER = TcfPropertyGetter(14)
        val STACK_C_GETTER = TcfPropertyGetter(15)
        val VENDOR_G_GETTER = TcfPropertyGetter(16)
        val VENDOR_G_DEFAULT_GETTER = TcfPropertyGetter(17)
    }
}
