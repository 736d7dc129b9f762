/*
 * Callback interface that receives one result value of its output type.
 */
package com.velvetec.provider.base;

public interface BoundaryCalculationWorker<DataOutput> {

    void BoundaryCalculationWorker(DataOutput data);

}
