/*
 * Read-only view of numeric summary data: a count, sum and mean, repeated long values, buckets,
 * and optional stats and device messages checked with their has methods.
 */
package api.proto;

import com.google.protobuf.MessageLiteOrBuilder;

import java.util.List;

public interface MetricOrBuilder extends
        MessageLiteOrBuilder {

    long getCount();

    double getSum();

    double getMean();

    List<Long> getValuesList();

    int getValuesCount();

    long getValues(int index);

    List<Bucket>
    getBucketsList();

    Bucket getBuckets(int index);

    int getBucketsCount();

    boolean hasStats();

    BondInvoker getStats();

    boolean hasDevice();

    UsbPttDevice getDevice();
}
