/*
 * Sorts BannerInfo objects in ascending order of their index string, parsed as an integer; compare
 * casts both raw arguments and delegates to compareByIndex.
 */
package com.belvaza.ui.fragment;

import com.belvaza.rest.entities.index.BannerInfo;

import java.util.Comparator;

class BannerInfoComparator implements Comparator {

	final FragmentHomeNew homeFragment;

	BannerInfoComparator(FragmentHomeNew homeFragment) {
		this.homeFragment = homeFragment;
	}

	public int compareByIndex(BannerInfo o1, BannerInfo o2) {
		// Indexes "3" and "1" give 2, so the first banner sorts after the second.
		return Integer.parseInt(o1.getIndex())
				- Integer.parseInt(o2.getIndex());
	}

	@Override
	public int compare(Object lhs, Object rhs) {
		return compareByIndex((BannerInfo) lhs, (BannerInfo) rhs);
	}
}
