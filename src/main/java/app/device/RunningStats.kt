/*
 * Accumulates running means for three three-axis streams (A, B, E) and four single-value streams
 * (C, D, F, G). For each three-axis stream it also keeps the most recent Int passed with it. Each
 * add call bumps its own counter and updates its means with mean += (sample - mean) / n, so no
 * samples are stored. build() rounds every mean to three significant digits and packs them into a
 * SensorData without resetting anything, so calls may interleave and build may run at any time.
 */
package app.device

import java.math.BigDecimal
import java.math.MathContext
import java.math.RoundingMode

// Keeps incremental (running) means of the reported samples.
internal class RunningStats {
    /**
     * Number of A samples so far, used as the divisor n; while it is zero, build returns the A
     * means unrounded at 0.0.
     */
    private var countA = 0
    private var meanAX = 0.0
    private var meanAY = 0.0
    private var meanAZ = 0.0
    /**
     * Overwritten by each addA call, never averaged.
     */
    private var lastA = 0
    private var countB = 0
    private var meanBX = 0.0
    private var meanBY = 0.0
    private var meanBZ = 0.0
    private var lastB = 0
    private var countE = 0
    private var meanEX = 0.0
    private var meanEY = 0.0
    private var meanEZ = 0.0
    private var lastE = 0
    private var countD = 0
    private var meanD = 0.0
    private var countF = 0
    private var meanF = 0.0
    private var countG = 0
    private var meanG = 0.0
    private var countC = 0
    private var meanC = 0.0

    fun addA(x: Float, y: Float, z: Float, latest: Int) {
        // The counter is bumped before the update, so the first sample uses n = 1 and the mean
        // becomes exactly that sample.
        countA++
        val n = countA.toDouble()
        val prevX = meanAX
        val sampleX = x.toDouble()
        // Example: a mean of 2.0 after one sample, then x = 5.0 with n = 2, gives 2.0 + 3.0 / 2 =
        // 3.5, the mean of 2 and 5.
        meanAX += (sampleX - prevX) / n
        val prevY = meanAY
        val sampleY = y.toDouble()
        // Same update written out in full; both forms give the same result.
        meanAY = prevY + (sampleY - prevY) / n
        val prevZ = meanAZ
        val sampleZ = z.toDouble()
        meanAZ = prevZ + (sampleZ - prevZ) / n
        lastA = latest
    }

    fun addB(x: Float, y: Float, z: Float, latest: Int) {
        countB++
        val n = countB.toDouble()
        val prevX = meanBX
        val sampleX = x.toDouble()
        meanBX += (sampleX - prevX) / n
        val prevY = meanBY
        val sampleY = y.toDouble()
        meanBY = prevY + (sampleY - prevY) / n
        val prevZ = meanBZ
        val sampleZ = z.toDouble()
        meanBZ = prevZ + (sampleZ - prevZ) / n
        lastB = latest
    }

    fun addC(value: Float) {
        countC++
        val n = countC.toDouble()
        val prev = meanC
        val sample = value.toDouble()
        meanC += (sample - prev) / n
    }

    fun addD(value: Float) {
        countD++
        val n = countD.toDouble()
        val prev = meanD
        val sample = value.toDouble()
        meanD += (sample - prev) / n
    }

    fun addE(x: Float, y: Float, z: Float, latest: Int) {
        countE++
        val n = countE.toDouble()
        val prevX = meanEX
        val sampleX = x.toDouble()
        meanEX += (sampleX - prevX) / n
        val prevY = meanEY
        val sampleY = y.toDouble()
        meanEY = prevY + (sampleY - prevY) / n
        val prevZ = meanEZ
        val sampleZ = z.toDouble()
        meanEZ = prevZ + (sampleZ - prevZ) / n
        lastE = latest
    }

    fun addF(value: Float) {
        countF++
        val n = countF.toDouble()
        val prev = meanF
        val sample = value.toDouble()
        meanF += (sample - prev) / n
    }

    fun addG(value: Float) {
        countG++
        val n = countG.toDouble()
        val prev = meanG
        val sample = value.toDouble()
        meanG += (sample - prev) / n
    }

    /**
     * Arguments are positional, so their order must match the SensorData constructor: A's three
     * means and latest value, then B's, then E's, followed by the D, F, G and C means.
     */
    fun build(): SensorData {
        return SensorData(
            roundSignificant(value = meanAX, count = countA).toFloat(),
            roundSignificant(value = meanAY, count = countA).toFloat(),
            roundSignificant(value = meanAZ, count = countA).toFloat(),
            lastA,
            roundSignificant(value = meanBX, count = countB).toFloat(),
            roundSignificant(value = meanBY, count = countB).toFloat(),
            roundSignificant(value = meanBZ, count = countB).toFloat(),
            lastB,
            roundSignificant(value = meanEX, count = countE).toFloat(),
            roundSignificant(value = meanEY, count = countE).toFloat(),
            roundSignificant(value = meanEZ, count = countE).toFloat(),
            lastE,
            roundSignificant(value = meanD, count = countD).toFloat(),
            roundSignificant(value = meanF, count = countF).toFloat(),
            roundSignificant(value = meanG, count = countG).toFloat(),
            roundSignificant(value = meanC, count = countC).toFloat()
        )
    }

    // Rounds to three significant digits once at least one sample was seen.
    private fun roundSignificant(value: Double, count: Int): Double {
        // With no samples the mean is still its initial 0.0 and is returned as is.
        if (count == 0) return value
        // BigDecimal(double) takes the exact binary value, then rounds it half-up to three
        // significant digits: 3.14159 becomes 3.14, and 1234.5 becomes 1.23E+3, that is 1230.0.
        return BigDecimal(value).round(MathContext(3, RoundingMode.HALF_UP)).toDouble()
    }
}
