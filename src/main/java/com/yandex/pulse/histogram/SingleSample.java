/*
 * Packs one bucket and its count into a single int: the bucket goes in the low 16 bits and the
 * count in the high 16 bits. For example, bucket 3 with count 2 packs to 3 | (2 << 16) = 131075.
 */
package com.yandex.pulse.histogram;

class SingleSample {

    static int getBucket(int sample) {
        return sample & 0xffff;
    }

    static int getCount(int sample) {
        return (sample >>> 16) & 0xffff;
    }

    static int makeSingleSample(int bucket, int count) {
        // A bucket above 0xffff would spill into the count bits, and a count above 0xffff would be
        // cut off when unpacked.
        return bucket | (count << 16);
    }
}
