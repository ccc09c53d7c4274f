// Replacement (stubs/) for the banner view com.bigkoo:convenientbanner, which is not served: see the README.
package com.bigkoo.convenientbanner.holder;

/** Makes the holder of each banner page (replacement for com.bigkoo:convenientbanner). */
public interface CBViewHolderCreator {
    Holder<?> createHolder();
}
