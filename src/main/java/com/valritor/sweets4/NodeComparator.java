package com.valritor.sweets4;

/**
 * Orders scene nodes by z order, lowest first.
 */
class NodeComparator extends ObjectComparator {
	@Override
	public final int compare(Object first, Object second) {
		int a = ((SceneNode) first).getZOrder();
		int b = ((SceneNode) second).getZOrder();
		// Compares instead of subtracting, so extreme z orders cannot overflow; equal orders give
		// 0.
		return a < b ? -1 : (a > b ? 1 : 0);
	}

	public final NodeComparator init() {
		super.initComparator();
		return this;
	}
}
