/*
 * Resolution label paired with a cost; enable defaults to false.
 */
package app.creator

data class UpscaleCostItem(val resolution: String, val cost: Int, val enable: Boolean = false)
