/*
 * Shows a list of Hero items, one row per entry, in rows inflated from
 * recycler_overwatch_hero_item, and leaves each row's content to HeroHolder. The isCompetitive
 * flag given to the adapter is passed unchanged to every holder it creates, so all rows share one
 * mode.
 */
package gg.op.overwatch.android.adapters.recyclerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import gg.op.base.exception.NoPositionException;
import gg.op.lol.android.R;
import gg.op.overwatch.android.adapters.recyclerview.holders.HeroHolder;
import gg.op.overwatch.android.models.hero.Hero;

import java.util.List;

public final class HeroRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    /**
     * The constructor stores this reference as given, and the item count reads its size on each
     * call.
     */
    private final List<Hero> list;
    private final Boolean isCompetitive;

    public HeroRecyclerAdapter(Context context, List<Hero> list, Boolean isCompetitive) {
        super();
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(list, "list");
        this.context = context;
        this.list = list;
        this.isCompetitive = isCompetitive;
    }

    public int getItemCount() {
        return this.list.size();
    }

    public void onBindViewHolder( RecyclerView.ViewHolder holder, int position) {
        Intrinsics.checkParameterIsNotNull(holder, "holder");

        // A NoPositionException thrown while binding is caught and its stack trace printed, so it
        // does not leave onBindViewHolder.
        try {
            ((HeroHolder)holder).viewBind((Hero)this.list.get(position));
        } catch (NoPositionException e) {
            e.printStackTrace();
        }

    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkParameterIsNotNull(parent, "parent");
        View v = LayoutInflater.from(this.context).inflate(R.layout.recycler_overwatch_hero_item, parent, false);
        Intrinsics.checkExpressionValueIsNotNull(v, "v");
        // May be null; it is passed to HeroHolder as is.
        Boolean competitive = this.isCompetitive;
        return (RecyclerView.ViewHolder)(new HeroHolder(v, competitive));
    }
}
