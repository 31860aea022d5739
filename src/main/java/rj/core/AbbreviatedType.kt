/*
 * Pairs a delegate simple type with the abbreviation it was written as, and every transformation
 * builds a new AbbreviatedType so the abbreviation travels along with the changed delegate.
 */
package rj.core

import refinement.KotlinTypeRefiner

/**
 * A simple type made of a [delegate] type together with the [abbreviation]
 * under which it was written.
 */
public class AbbreviatedType(
  private val delegateType: SimpleType,
  public val abbreviation: SimpleType
) : SimpleKotlinType() {

  override fun getDelegate(): SimpleType = delegateType

  /**
   * Nullability goes to both parts so they stay in step; asking for nullable gives a nullable
   * delegate and a nullable abbreviation.
   */
  override fun makeNullable(nullable: Boolean): AbbreviatedType =
    AbbreviatedType(delegate.makeNullable(nullable), abbreviation.makeNullable(nullable))


  override fun replaceDelegate(delegate: SimpleType): SimpleKotlinType =
    AbbreviatedType(delegate, abbreviation)

  override fun refine(kotlinTypeRefiner: KotlinTypeRefiner): AbbreviatedType =
    AbbreviatedType(delegate, abbreviation)


  override fun refineAsWrapper(kotlinTypeRefiner: KotlinTypeRefiner): KotlinType = refine(kotlinTypeRefiner)

  /**
   * Only the delegate gets the new attributes; the abbreviation is kept as it was.
   */
  override fun replaceAttributes(newAttributes: TypeAttributes): SimpleType =
    AbbreviatedType(delegate.replaceAttributes(newAttributes), abbreviation)

  /**
   * Forwards to makeNullable, so the result is still an AbbreviatedType.
   */
  override fun makeNullableAsSpecified(nullable: Boolean): SimpleType =
    makeNullable(nullable)

  override fun refineTypeWith(kotlinTypeRefiner: KotlinTypeRefiner): SimpleType = this.refine(kotlinTypeRefiner)
}
