/*
 * Builds exponent and logarithm tables for a binary Galois field from a primitive polynomial. It
 * then multiplies and inverts elements by adding or negating their exponents. GaloisPoly holds one
 * of these fields and calls multiply for every coefficient product. The zero and one polynomials
 * are created last in the constructor, after the tables are filled.
 */
package math.galois;

/**
 * 伽罗华域(多项式系数在该域内)
 */
public final class GaloisField
{
	/** 4096域 */
	public static final GaloisField GF_4096 = new GaloisField(0x1069,		4096,	1);
	/** 1024域 */
	public static final GaloisField GF_1024 = new GaloisField(0x409,			1024,	1);
	/** 64域(6位数据共63个域元素) */
	public static final GaloisField GF_64 = new GaloisField(0x43,				64,			1);
	/** 16域(4位数据共15个域元素) */
	public static final GaloisField GF_16 = new GaloisField(0x13,				16,			1);
	/** 8位域*/
	public static final GaloisField GF_256_ZERO_BASE = new GaloisField(0x11D, 256,	0);
	public static final GaloisField GF_256 = new GaloisField(0x12D,			256,	1);
	/** 默认的8位域 */
	public static final GaloisField GF_256_DEFAULT = GaloisField.GF_256;
	/** 默认的6位域 */
	public static final GaloisField GF_64_DEFAULT = GaloisField.GF_64;
	/** 由该域生成的多项式数组的下标0开始的指数幂(从S^0开始) */
	public final int generatorBase;
	/** 域对应的整型数 */
	public final int primitive;
	/** 域容量(域值的范围不能超过该容量) */
	public final int size;
	/** 由指数得到像元值表 */
	public final int[] expTable;
	/** 由像元值得到指数表 */
	public final int[] logTable;
	/** 域对应的全0多项式(根据域的规模创建) */
	public final GaloisPoly zero;
	/** 域对应的常数1多项式 */
	public final GaloisPoly one;

	public GaloisField(int primitive, int size, int generatorBase)
	{
		this.primitive = primitive;
		this.size = size;
		this.generatorBase = generatorBase;
		this.expTable = new int[size];
		this.logTable = new int[size];

		// 依次生成 α^0..α^(size-1)
		int x = 1;
		for (int i = 0; i < size; i++)
		{
			// Example for GF_16 (0x13, 16): x runs 1, 2, 4, 8, then 16 reaches size, and 16 XOR
			// 0x13 masked to four bits gives 3, so expTable[4] is 3.
			this.expTable[i] = x;
			// 乘以α(即左移一位)
			x *= 2;
			if (x >= size)
			{
				// 超出域范围时用本原多项式约简
				x ^= primitive;
				x &= size - 1;
			}
		}
		// Stops at size-2 so that stored exponents stay in 0..size-2, the range multiply reduces
		// to with modulo size-1; logTable[0] stays 0 although zero has no logarithm, which is why
		// multiply and inverse check for zero first.
		for (int i = 0; i < size - 1; i++)
		{
			//logTable[0]未设置
			this.logTable[expTable[i]] = i;
		}
		this.zero = new GaloisPoly(this, new int[]{ 0 });
		this.one = new GaloisPoly(this, new int[]{ 1 });
	}

	/**
	 * 获取参数即为degree的单项式多项式
	 */
	public final GaloisPoly buildMonomial(int degree, int coefficient)
	{
		if (degree < 0)
		{
			throw new IllegalArgumentException();
		}
		if (coefficient == 0)
		{
			return this.zero;
		}
		int[] coefficients = new int[degree + 1];
		coefficients[0] = coefficient;
		return new GaloisPoly(this, coefficients);
	}

	/**
	 * 求乘法逆元
	 *
	 * @param a 要求逆的数(如果是零数据时抛出异常)
	 */
	public final int inverse(int a)
	{
		if (a == 0)
		{
			throw new ArithmeticException();
		}
		int log = this.logTable[a];
		return this.expTable[this.size - log - 1];
	}

	/**
	 * 整型数乘法(设a为y的x次方，b为y的y次方，那么a*b就是y的(x+y)次方)
	 */
	public final int multiply(int a, int b)
	{
		if (a == 0 || b == 0)
		{
			return 0;
		}
		// Example in GF_16: 3 times 3 has logs 4 and 4, so the result is expTable[8].
		return this.expTable[(this.logTable[a] + this.logTable[b]) % (this.size - 1)];
	}

	@Override
	public final String toString()
	{
		StringBuilder sb = new StringBuilder(16);
		sb.append("GF(0x");
		sb.append(Integer.toHexString(this.primitive));
		sb.append(',');
		sb.append(this.size);
		sb.append(')');
		String ret = sb.toString();
		return ret;
	}
}
