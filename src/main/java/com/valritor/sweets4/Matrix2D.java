/*
 * Affine 2D transform in which m00, m01, m02 give x and m10, m11, m12 give y, starting at
 * identity. rotate, scale and translate all pass through concat, which multiplies the current
 * matrix by the new one on the right, so the newest step acts on points first.
 */
package com.valritor.sweets4;

class Matrix2D {
	float m00;
	float m10;
	float m01;
	float m11;
	float m02;
	float m12;

	public Matrix2D() {
		m00 = 1.0F;
		m10 = 0.0F;
		m01 = 0.0F;
		m11 = 1.0F;
		m02 = 0.0F;
		m12 = 0.0F;
	}

	public final Matrix2D reset() {
		setIdentity();
		return this;
	}

	public final int rotate(float angle) {
		// The angle is multiplied by Util.degToRad; at 90 the point (1, 0) maps to about (0, -1).
		concat((float) Math.cos(Util.degToRad * angle), (float) (-Math.sin(Util.degToRad * angle)), (float) Math.sin(Util.degToRad * angle), (float) Math.cos(Util.degToRad * angle), 0.0F, 0.0F);
		return 0;
	}

	public final int scale(float sx, float sy) {
		concat(sx, 0.0F, 0.0F, sy, 0.0F, 0.0F);
		return 0;
	}

	public final int setIdentity() {
		setTransform(1.0F, 0.0F, 0.0F, 1.0F, 0.0F, 0.0F);
		return 0;
	}

	public final int setTransform(float _m00, float _m10, float _m01, float _m11, float _m02, float _m12) {
		m00 = _m00;
		m10 = _m10;
		m01 = _m01;
		m11 = _m11;
		m02 = _m02;
		m12 = _m12;
		return 0;
	}

	public final int concat(float n00, float n10, float n01, float n11, float n02, float n12) {
		// The old linear terms are copied before setTransform overwrites them.
		float a = m00;
		float b = m01;
		float c = m10;
		float d = m11;
		setTransform(n00 * a + n10 * b, n00 * c + n10 * d, n01 * a + n11 * b, n01 * c + n11 * d, a * n02 + b * n12 + m02, c * n02 + n12 * d + m12);
		return 0;
	}

	public final int transformX(float x, float y) {
		// The int cast truncates the result toward zero.
		return (int) (x * m00 + y * m01 + m02);
	}

	public final int transformY(float x, float y) {
		return (int) (x * m10 + y * m11 + m12);
	}

	public final int translate(float dx, float dy) {
		concat(1.0F, 0.0F, 0.0F, 1.0F, dx, dy);
		return 0;
	}
}
