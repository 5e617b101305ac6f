/*
 * Immutable pair of two int ids, iconRes and desc, with value equality and hashing over both
 * fields.
 */
package com.brivetia.products;

public final class EquityBean {
	public final int iconRes;

	public final int desc;

	public EquityBean(final int iconRes, final int desc) {
		this.iconRes = iconRes;
		this.desc = desc;
	}

	public final int getDesc() {
		return this.desc;
	}

	@Override
	public boolean equals(final Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof EquityBean)) {
			return false;
		}
		final EquityBean equityBean = (EquityBean) o;
		if (this.iconRes != equityBean.iconRes) {
			return false;
		}
		return this.desc == equityBean.desc;
	}

	@Override
	public int hashCode() {
		// Integer.hashCode returns the value itself, so iconRes 2 and desc 3 hash to 2 * 31 + 3 =
		// 65.
		int result = Integer.hashCode(this.iconRes);
		result = result * 31 + Integer.hashCode(this.desc);
		return result;
	}

	@Override
	public String toString() {
		return "EquityBean(iconRes=" + this.iconRes + ", desc=" + this.desc + ")";
	}

	public final int getIconRes() {
		return this.iconRes;
	}
}
