package androidx.databinding;

/** The app's mapper that DataBindingUtil loads (made by the data-binding compiler): the gen-3 module mappers. */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new app.gg.home.DataBinderMapperImpl());
    addMapper(new app.gg.setting.DataBinderMapperImpl());
    addMapper(new app.gg.summoner.DataBinderMapperImpl());
    addMapper(new gg.op.lol.champion.DataBinderMapperImpl());
    addMapper(new gg.op.lol.community.DataBinderMapperImpl());
    addMapper(new gg.op.lol.esports.DataBinderMapperImpl());
    addMapper(new gg.op.lol.member.DataBinderMapperImpl());
    addMapper(new gg.op.lol.pro.DataBinderMapperImpl());
    addMapper(new gg.op.lol.ranking.DataBinderMapperImpl());
  }
}
