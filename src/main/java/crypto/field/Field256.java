/*
 * Builds full double-width products of 16-word unsigned values stored as int arrays. Each operand
 * is split into 8-word halves, and the Nat256 routines work on those halves. multiply and square
 * take the same steps, and zz must hold 32 words.
 */
package crypto.field;

import org.spongycastle.math.raw.Nat;
import org.spongycastle.math.raw.Nat256;

public abstract class Field256
{
    // Multiplies two 16-word values into a 32-word product using one Karatsuba step.
    public static void multiply(int[] x, int[] y, int[] zz)
    {
        Nat256.mul(x, y, zz);
        Nat256.mul(x, 8, y, 8, zz, 16);

        // Folds both half-products into the middle words, so zz[8..23] holds lo*lo + hi*hi; the
        // carries gathered in cc go into word 24 at the end.
        int cc = Nat256.addToEachOther(zz, 8, zz, 16);
        cc += Nat256.addTo(zz, 24, zz, 16, Nat256.addTo(zz, 0, zz, 8, 0) + cc);

        int[] u = Nat256.create();
        int[] v = Nat256.create();

        // The cross term is xl*yh + xh*yl = xl*yl + xh*yh - (xh-xl)(yh-yl), so when the
        // differences have opposite signs, |u|*|v| is added back.
        int uSign = Nat256.diff(x, 8, x, 0, u, 0) != Nat256.diff(y, 8, y, 0, v, 0) ? 1 : 0;

        int[] t = Nat256.createExt();
        Nat256.mul(u, v, t);

        if (uSign != 0)
        {
            cc += Nat.addTo(16, t, 0, zz, 8);
        }
        else
        {
            cc += Nat.subFrom(16, t, 0, zz, 8);
        }

        Nat.addWordAt(32, cc, zz, 24);
    }

    // Squares a 16-word value into a 32-word result using one Karatsuba step.
    public static void square(int[] x, int[] zz)
    {
        Nat256.square(x, zz);
        Nat256.square(x, 8, zz, 16);

        int cc = Nat256.addToEachOther(zz, 8, zz, 16);
        cc += Nat256.addTo(zz, 24, zz, 16, Nat256.addTo(zz, 0, zz, 8, 0) + cc);

        int[] u = Nat256.create();
        Nat256.diff(x, 8, x, 0, u, 0);

        int[] t = Nat256.createExt();
        Nat256.square(u, t);

        // (xh-xl)^2 is never negative, so square always subtracts.
        cc += Nat.subFrom(16, t, 0, zz, 8);

        Nat.addWordAt(32, cc, zz, 24);
    }
}
