/*
 * Represents a polynomial over a GaloisField, with coefficients stored highest degree first. The
 * constructor normalizes them so the first entry is nonzero, except for the single zero
 * polynomial. Every operation returns a new or shared instance instead of changing one, adds by
 * XOR, and multiplies coefficients through field.multiply. Fields are compared with equals, which
 * GaloisField does not override, so both operands must use the same field instance.
 */
package math.galois;

/**
 * 基于GaloisField域的多项式
 */
public final class GaloisPoly
{
	/** 多项式系数(各项扩展幂从大到小的顺序(和单指数常用的小到大正好相反)) */
	public final int[]				coefficients;
	/** 本多项式x次项的系数属于哪个GF域 */
	public final GaloisField	field;

	/**
	 * Leading zeros are stripped, so {0, 0, 3, 1} becomes {3, 1} and {0, 0} becomes {0}. An array
	 * whose first entry is nonzero is kept as given, not copied, so later writes to it change the
	 * polynomial.
	 */
	public GaloisPoly(GaloisField field, int[] coefficients)
	{
		if (coefficients.length == 0)
		{
			throw new IllegalArgumentException();
		}
		this.field = field;
		int coeffLength = coefficients.length;
		if (coeffLength > 1 && coefficients[0] == 0)
		{
			// 去掉高次项的0系数
			int firstNonZero = 1;
			while (firstNonZero < coeffLength && coefficients[firstNonZero] == 0)
			{
				firstNonZero++;
			}
			if (firstNonZero == coeffLength)
			{
				this.coefficients = new int[] { 0 };
			}
			else
			{
				this.coefficients = new int[coeffLength - firstNonZero];
				System.arraycopy(coefficients, firstNonZero, this.coefficients, 0, this.coefficients.length);
			}
		}
		else
		{
			this.coefficients = coefficients;
		}
	}

	/**
	 * 多项式加减(域内加减均为异或)
	 */
	public final GaloisPoly addOrSubtract(GaloisPoly other)
	{
		GaloisField otherField = other.field;
		if (!this.field.equals(otherField))
		{
			throw new IllegalArgumentException("GenericGFPolys do not have same GenericGF field");
		}
		if (this.isZero())
		{
			return other;
		}
		if (other.isZero())
		{
			return this;
		}

		int[] smallerCoefficients = this.coefficients;
		int[] largerCoefficients = other.coefficients;
		if (smallerCoefficients.length > largerCoefficients.length)
		{
			int[] temp = smallerCoefficients;
			smallerCoefficients = largerCoefficients;
			largerCoefficients = temp;
		}
		// The longer array's extra high-order terms are copied and the overlapping low-order terms
		// are XORed: {1, 2, 3} plus {4, 5} gives {1, 6, 6}. Equal leading terms cancel, and the
		// constructor trims them.
		int[] sumDiff = new int[largerCoefficients.length];
		int lengthDiff = largerCoefficients.length - smallerCoefficients.length;
		System.arraycopy(largerCoefficients, 0, sumDiff, 0, lengthDiff);
		for (int i = lengthDiff; i < largerCoefficients.length; i++)
		{
			sumDiff[i] = smallerCoefficients[i - lengthDiff] ^ largerCoefficients[i];
		}

		return new GaloisPoly(this.field, sumDiff);
	}

	/**
	 * 计算本多项式在域元素a处的值
	 */
	public final int evaluateAt(int a)
	{
		if (a == 0)
		{
			// Just return the x^0 coefficient
			return this.getCoefficient(0);
		}
		int[] A = this.coefficients;
		if (a == 1)
		{
			// Just the sum of the coefficients
			int result = 0;
			for (int coefficient : A)
			{
				result ^= coefficient;
			}
			return result;
		}
		// 霍纳法则求值
		int result = A[0];
		int size = A.length;
		for (int i = 1; i < size; i++)
		{
			// Horner step: for {1, 2, 3} this computes (1·a XOR 2)·a XOR 3, using one field
			// multiply per remaining coefficient.
			result = this.field.multiply(a, result) ^ A[i];
		}
		return result;
	}

	/**
	 * 获取x^degree项的系数
	 */
	public final int getCoefficient(int degree)
	{
		//coefficients[0]就是degree是最高次的系数
		return this.coefficients[this.coefficients.length - 1 - degree];
	}

	/**
	 * 多项式次数(最高次的扩展幂)：系数个数-1
	 */
	public final int getDegree()
	{
		return this.coefficients.length - 1;
	}

	public final boolean isZero()
	{
		// Works only because the constructor strips leading zeros, so a zero first entry means the
		// whole polynomial is {0}.
		return this.coefficients[0] == 0;
	}

	/**
	 * 多项式对应项乘以整数
	 */
	public final GaloisPoly scale(int scalar)
	{
		GaloisField field = this.field;
		if (scalar == 0)
		{
			return field.zero;
		}
		if (scalar == 1)
		{
			// Returns this instance itself, so the result shares its coefficient array.
			return this;
		}
		int selfLength = this.coefficients.length;
		int[] product = new int[selfLength];
		for (int i = 0; i < selfLength; i++)
		{
			product[i] = field.multiply(this.coefficients[i], scalar);
		}
		return new GaloisPoly(field, product);
	}

	/**
	 * 多项式相乘
	 */
	public final GaloisPoly multiply(GaloisPoly other)
	{
		GaloisField otherField = other.field;
		GaloisField field = this.field;
		if (!field.equals(otherField))
		{
			throw new IllegalArgumentException("GenericGFPolys do not have same GenericGF field");
		}
		if (this.isZero() || other.isZero())
		{
			return field.zero;
		}
		int[] aCoefficients = this.coefficients;
		int aLength = aCoefficients.length;
		int[] bCoefficients = other.coefficients;
		int bLength = bCoefficients.length;
		// The product of terms i and j lands at index i+j because both arrays are highest-first;
		// {1, 1} times {1, 1} gives {1, 0, 1}, with the middle terms cancelling under XOR.
		int[] product = new int[aLength + bLength - 1];
		for (int i = 0; i < aLength; i++)
		{
			int aCoeff = aCoefficients[i];
			for (int j = 0; j < bLength; j++)
			{
				product[i + j] ^= field.multiply(aCoeff, bCoefficients[j]);
			}
		}
		return new GaloisPoly(field, product);
	}

	/**
	 * 乘以单项式 coefficient·x^degree
	 */
	public final GaloisPoly multiplyByMonomial(int degree, int coefficient)
	{
		if (degree < 0)
		{
			throw new IllegalArgumentException();
		}
		GaloisField field = this.field;
		if (coefficient == 0)
		{
			return field.zero;
		}
		int size = this.coefficients.length;
		// The degree extra trailing slots stay zero, which shifts every term up: {2, 1} times
		// 3·x^2 becomes {2·3, 3, 0, 0}, where · is the field multiply.
		int[] product = new int[size + degree];
		for (int i = 0; i < size; i++)
		{
			product[i] = field.multiply(this.coefficients[i], coefficient);
		}
		return new GaloisPoly(field, product);
	}

	@Override
	public final String toString()
	{
		if (this.isZero())
		{
			return "0";
		}
		StringBuilder result = new StringBuilder(this.getDegree() * 8);
		for (int degree = this.getDegree(); degree >= 0; degree--)
		{
			int coefficient = this.getCoefficient(degree);
			if (coefficient != 0)
			{
				if (coefficient < 0)
				{
					if (degree == this.getDegree())
					{
						result.append("-");
					}
					else
					{
						result.append(" - ");
					}
					coefficient = -coefficient;
				}
				else if (result.length() > 0)
				{
					result.append(" + ");
				}
				if (degree == 0 || coefficient != 1)
				{
					GaloisField field = this.field;
					int alphaPower;
					if (coefficient == 0)
					{
						throw new IllegalArgumentException();
					}
					else
					{
						// Coefficients are printed as powers of a through logTable. In GF_16 the
						// coefficient 3 has log 4, so {1, 3} prints as x + a^4; a coefficient of 1
						// is omitted except on the constant term.
						alphaPower = field.logTable[coefficient];
					}
					if (alphaPower == 0)
					{
						result.append('1');
					}
					else if (alphaPower == 1)
					{
						result.append('a');
					}
					else
					{
						result.append("a^");
						result.append(alphaPower);
					}
				}
				if (degree != 0)
				{
					if (degree == 1)
					{
						result.append('x');
					}
					else
					{
						result.append("x^");
						result.append(degree);
					}
				}
			}
		}
		String ret = result.toString();
		return ret;
	}
}
