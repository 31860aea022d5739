/*
 * Base strategy: subclasses supply enhance, which maps a KotlinType to an ImportTimeoutTask, while
 * every other hook returns its input unchanged or reports false.
 */
package rj.core

import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations

abstract class TypeEnhancementStrategy {
    public companion object {
        public val DEFAULT: ChatSession = ChatSession()
    }

    public abstract fun enhance(type: KotlinType): ImportTimeoutTask

    public open fun isNullable(): Boolean = false
    public open fun isFlexible(): Boolean = false
    /**
     * Checked by type, so DEFAULT and any other ChatSession report true.
     */
    public open fun isDefault(): Boolean = this is ChatSession

    public open fun enhanceAnnotations(annotations: Annotations): Annotations = annotations

    public open fun enhanceTopLevelType(
        topLevelType: KotlinType,
        position: TypeComponentPosition,
    ): KotlinType = topLevelType
}
