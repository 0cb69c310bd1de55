/*
 * Stand-in for the unserved com.bigkoo ConvenientBanner library: makes a Holder for each page.
 */
package com.bigkoo.convenientbanner.holder;

public interface CBViewHolderCreator<Holder> {
    Holder createHolder();
}
