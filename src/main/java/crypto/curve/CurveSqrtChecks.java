package crypto.curve;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeSet;

import org.spongycastle.asn1.x9.e_2;
import org.spongycastle.asn1.x9.l_2;
import org.spongycastle.math.ec.f_2;

public class CurveSqrtChecks
{
    private static ArrayList toList(Enumeration e)
    {
        ArrayList result = new ArrayList();
        while (e.hasMoreElements())
        {
            result.add(e.nextElement());
        }
        return result;
    }

    private static void verifySqrt(l_2 p)
    {
        f_2 oneOverX = p.x().n(BigInteger.valueOf(2));
        f_2 xRoot = oneOverX.o();
        // Print the root, then check it against the original element
        System.out.println(xRoot.v().toString(16).toUpperCase());

        // An IllegalStateException here ends checkCurves, so later curves are not checked. The
        // value is printed before the check, so the failing one shows in output.
        if (!xRoot.p().equals(oneOverX))
        {
            throw new IllegalStateException("Optimized-sqrt sanity check failed");
        }
    }

    public static void checkCurves(String[] args)
    {
        // TreeSet sorts the names and merges names present in both sources, so each curve is
        // checked once.
        Set sortedCurves = new TreeSet(toList(e_2.e()));
        sortedCurves.addAll(toList(org.spongycastle.crypto.ec.a.k()));

        for (Iterator it = sortedCurves.iterator(); it.hasNext(); )
        {
            String curveName = (String)it.next();
            // The first source wins; the second is consulted only when it returns null.
            l_2 curveParams = org.spongycastle.crypto.ec.a.h(curveName);
            if (curveParams == null)
            {
                curveParams = e_2.b(curveName);
            }
            // Names without parameters, or failing c_2.j, are skipped silently.
            if (curveParams != null && org.spongycastle.math.ec.c_2.j(curveParams.x()))
            {
                System.out.print(curveName + ":");
                verifySqrt(curveParams);
            }
        }
    }

    public static void computeSqrtOptimized(l_2 params)
    {
        // Same condition as the filter in checkCurves, but here failing input throws instead of
        // being skipped.
        if (!org.spongycastle.math.ec.c_2.j(params.x()))
        {
            throw new IllegalArgumentException("Sqrt optimization only defined over characteristic-2 fields");
        }
        verifySqrt(params);
    }
}
