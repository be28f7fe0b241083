/*
 * Takes a square root of the element 2 in the field of each binary-field (F2m) named curve from
 * SpongyCastle's two curve tables, and checks it by squaring it back. checkCurves merges and sorts
 * the names, prefers CustomNamedCurves parameters, and hands the binary-field curves to
 * verifySqrt, which prints the root and throws on a mismatch. computeSqrtOptimized runs the same
 * check for one given curve.
 */
package crypto.curve;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeSet;

import org.spongycastle.asn1.x9.ECNamedCurveTable;
import org.spongycastle.asn1.x9.X9ECParameters;
import org.spongycastle.crypto.ec.CustomNamedCurves;
import org.spongycastle.math.ec.ECAlgorithms;
import org.spongycastle.math.ec.ECFieldElement;

public class CurveSqrtChecks
{
    /**
     * Copies the elements into a list in their order; the enumeration is used up afterwards.
     */
    private static ArrayList toList(Enumeration e)
    {
        ArrayList result = new ArrayList();
        while (e.hasMoreElements())
        {
            result.add(e.nextElement());
        }
        return result;
    }

    private static void verifySqrt(X9ECParameters p)
    {
        ECFieldElement oneOverX = p.getCurve().fromBigInteger(BigInteger.valueOf(2));
        ECFieldElement xRoot = oneOverX.sqrt();
        // Print the root, then check it against the original element
        System.out.println(xRoot.toBigInteger().toString(16).toUpperCase());

        // Squaring the root must give back the element 2 of the curve's field; any other result
        // throws, which stops checkCurves at that curve.
        if (!xRoot.square().equals(oneOverX))
        {
            throw new IllegalStateException("Optimized-sqrt sanity check failed");
        }
    }

    public static void checkCurves(String[] args)
    {
        // TreeSet sorts the names and drops any that are listed in both tables, so each curve is
        // checked once.
        Set sortedCurves = new TreeSet(toList(ECNamedCurveTable.getNames()));
        sortedCurves.addAll(toList(CustomNamedCurves.getNames()));

        for (Iterator it = sortedCurves.iterator(); it.hasNext(); )
        {
            String curveName = (String)it.next();
            X9ECParameters curveParams = CustomNamedCurves.getByName(curveName);
            if (curveParams == null)
            {
                curveParams = ECNamedCurveTable.getByName(curveName);
            }
            // Names without parameters, or failing ECAlgorithms.isF2mCurve, are skipped silently.
            if (curveParams != null && ECAlgorithms.isF2mCurve(curveParams.getCurve()))
            {
                System.out.print(curveName + ":");
                verifySqrt(curveParams);
            }
        }
    }

    public static void computeSqrtOptimized(X9ECParameters params)
    {
        if (!ECAlgorithms.isF2mCurve(params.getCurve()))
        {
            throw new IllegalArgumentException("Sqrt optimization only defined over characteristic-2 fields");
        }
        verifySqrt(params);
    }
}
