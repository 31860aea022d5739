/*
 * Pairs an int tag with a value. The f_2 constructors always store an array, and a single f_2 is
 * wrapped in a one-element array. The no-argument constructor leaves value null and tag 0.
 */
package codec.stream;

import com.google.android.material.color.f_2;

import rj.core.UnwrappedType;

public final class TaggedValue
{
    public Object value;
    public int tag;

    public TaggedValue(UnwrappedType value, int tag) {
        this.value = value;
        this.tag = tag;
    }

    public TaggedValue(int tag, f_2 value){
        this.tag=tag;
        this.value=new f_2[]{value};
    }

    public TaggedValue(int tag, f_2... value){
        this.tag=tag;
        this.value=value;
    }

    public TaggedValue(){}
}
