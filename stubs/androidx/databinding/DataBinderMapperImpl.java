// Stand-in for the mapper that the data-binding build step generates in the app
// (androidx.databinding.DataBinderMapperImpl): it joins the app module's own mapper, which brings
// in the mappers of the modules that it depends on.
package androidx.databinding;

class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.seldezo.app.DataBinderMapperImpl());
    }
}
