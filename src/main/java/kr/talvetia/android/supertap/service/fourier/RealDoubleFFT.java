package kr.talvetia.android.supertap.service.fourier;

/**
 * Forward discrete Fourier transform of n real samples, in place and unscaled, in the classic
 * real-FFT layout: x[0] is the sum (DC); x[2k-1] and x[2k] are the real and imaginary parts of
 * frequency bin k; for even n, x[n-1] is the real part of bin n/2. Any n works: the transform
 * splits n by its prime factors (a mixed-radix FFT).
 */
public class RealDoubleFFT {
    private final int n;

    public RealDoubleFFT(int n) {
        this.n = n;
    }

    public void ft(double[] x) {
        double[] re = new double[n];
        double[] im = new double[n];
        transform(x, 0, 1, n, re, im, 0);
        // This fills bins 1 to (n-1)/2. For n = 8, k runs 1 to 3 and fills x[1] to x[6], and x[7]
        // takes bin 4. Writing into x is safe here because the transform has already read all of
        // its input.
        for (int k = 1; 2 * k < n; k++) {
            x[2 * k - 1] = re[k];
            x[2 * k] = im[k];
        }
        x[0] = re[0];
        if (n % 2 == 0) {
            x[n - 1] = re[n / 2];
        }
    }

    /** DFT of the size samples in[start], in[start + stride], ..., written to re/im from offset. */
    private static void transform(double[] in, int start, int stride, int size, double[] re, double[] im, int offset) {
        if (size == 1) {
            re[offset] = in[start];
            im[offset] = 0;
            return;
        }
        // p is the smallest prime factor of size. For size 12, p = 2 and m = 6. For a prime size,
        // p = size and m = 1, so the combine below becomes a plain O(size²) DFT.
        int p = 2;
        while (size % p != 0) {
            p++;
        }
        int m = size / p;
        // The p interleaved sub-sequences, each transformed on its own.
        for (int r = 0; r < p; r++) {
            // Sub-result r goes to re/im at offset + r*m, which stays inside this call's own block
            // of size entries.
            transform(in, start + r * stride, stride * p, m, re, im, offset + r * m);
        }
        double[] outRe = new double[size];
        double[] outIm = new double[size];
        // X[k] is the sum over r of e^(-2πi·r·k/size) · Y_r[k mod m].
        for (int k = 0; k < size; k++) {
            int bin = k % m;
            for (int r = 0; r < p; r++) {
                double angle = -2 * Math.PI * r * k / size;
                double a = re[offset + r * m + bin];
                double b = im[offset + r * m + bin];
                outRe[k] += a * Math.cos(angle) - b * Math.sin(angle);
                outIm[k] += a * Math.sin(angle) + b * Math.cos(angle);
            }
        }
        // The copy happens only after every k is done, because the outputs overwrite the same
        // re/im entries that the loop reads.
        System.arraycopy(outRe, 0, re, offset, size);
        System.arraycopy(outIm, 0, im, offset, size);
    }
}
