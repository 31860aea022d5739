// Stand-in for the mapper that the data-binding build step generates in the app
// (androidx.databinding.DataBinderMapperImpl): it joins the app modules' own mappers, which bring
// in the mappers of the modules that they depend on.
package androidx.databinding;

class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.lanrinex.pocindonesia.banten.shared.DataBinderMapperImpl());
        addMapper(new com.seldezo.app.DataBinderMapperImpl());
    }
}
