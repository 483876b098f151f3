/*
 * A mutable 2D vector for angle math, where x is the sine and y the cosine of an angle, so angle 0
 * points along +y. rotate keeps the length by building a unit vector at the new angle and scaling
 * it by the old magnitude.
 */
package iplay.visualplayer.model;

public class AngleVector {
	public double x = 0.0D;
	public double y = 0.0D;

	public AngleVector() {
		this(0.0D, 0.0D);
	}

	public AngleVector(double radians) {
		this.x = Math.sin(radians);
		this.y = Math.cos(radians);
	}

	public AngleVector(double x, double y) {
		this.x = x;
		this.y = y;
	}

	public static AngleVector midpoint(AngleVector from, AngleVector to) {
		return new AngleVector((to.x - from.x) / 2.0D + from.x, (to.y - from.y) / 2.0D + from.y);
	}

	public double getAngle() {
		// atan2(x, y) undoes the sin/cos constructor; for example, (1, 0) gives π/2.
		return Math.atan2(this.x, this.y);
	}

	public void scale(double scale) {
		this.x *= scale;
		this.y *= scale;
	}

	public void rotate(float radians) {
		AngleVector newVector = new AngleVector(this.getAngle() + radians);
		newVector.scale(this.getMagnitude());
		this.x = newVector.x;
		this.y = newVector.y;
	}

	public void add(AngleVector other) {
		this.x += other.x;
		this.y += other.y;
	}

	public double getMagnitude() {
		return Math.sqrt(this.x * this.x + this.y * this.y);
	}

	public AngleVector copy() {
		return new AngleVector(this.x, this.y);
	}
}
