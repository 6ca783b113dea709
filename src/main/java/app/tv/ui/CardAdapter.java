/*
 * Binds a list of arbitrary items to card views. Each item is mapped by the cardData function to a
 * CardData, whose fields drive the text, artwork, badges and progress bar of a CardView, and whose
 * key supplies the stable item ID. The adapter owns its item list and replaces it whole through
 * setItems, which forces a full rebind. Card size, shape and compact mode are fixed at
 * construction and handed to every new CardView, while click and focus callbacks are created for
 * each item during every bind.
 */
package app.tv.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import app.collections.ElementMapper;
import app.playback.ClickHandler;
import coil.Coil;
import coil.ImageLoader;
import coil.request.ImageRequest;
import coil.util.CoilUtils;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;
import java.util.Locale;

public final class CardAdapter extends RecyclerView.Adapter {
    public final int cardWidth;
    public final boolean large;
    public final Function1 artUrl;
    public final Function1 cardData;
    public final Function1 activate;
    public final Function1 focus;
    public final boolean compact;
    public List items;

    /**
     * Stable IDs must be switched on before anything observes the adapter, which is why the check
     * runs last here; if observers are already registered the constructor throws
     * IllegalStateException.
     */
    public CardAdapter(int cardWidth, boolean large, Function1 artUrl, Function1 cardData, Function1 activate, Function1 focus, boolean compact, int defaults) {
        Function1 focusCallback = focus;
        // bit 0x20: no focus callback given, bit 0x40: no compact flag given
        if ((defaults & 0x20) != 0) {
            focusCallback = new ElementMapper(4);
        }
        Intrinsics.checkNotNullParameter(focusCallback, "focus");
        // Example: defaults 0x40 forces compact to false whatever was passed, and defaults 0x60
        // also replaces the given focus callback with ElementMapper(4), which ignores it.
        boolean isCompact = (defaults & 0x40) != 0 ? false : compact;
        this.cardWidth = cardWidth;
        this.large = large;
        this.artUrl = artUrl;
        this.cardData = cardData;
        this.activate = activate;
        this.focus = focusCallback;
        this.compact = isCompact;
        // Starts empty, so getItemCount returns 0 until setItems is called.
        this.items = CollectionsKt.emptyList();
        setHasStableIds(true);
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final long getItemId(int position) {
        Object item = this.items.get(position);
        // The ID is the key's String hash widened to long, so items with equal keys get the same
        // ID. cardData is invoked again on each call rather than cached.
        return ((CardData) this.cardData.invoke(item)).key.hashCode();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        CardViewHolder cardViewHolder = (CardViewHolder) viewHolder;
        Object item = this.items.get(position);
        CardData data = (CardData) this.cardData.invoke(item);
        CardView card = cardViewHolder.cardView;
        Intrinsics.checkNotNullParameter(data, "d");
        TextView titleView = card.titleText;
        String title = data.title;
        titleView.setText(title);
        TextView footer = card.footerText;
        footer.setText(data.sub);
        ImageView art = card.artView;
        TextView fallback = card.fallbackTitle;
        String artKey = data.art;
        // With art present, the fallback title is hidden, the card's artUrl
        // function turns the art string into the load source, and the image is requested at the
        // card's exact pixel size with no placeholder.
        if (artKey != null) {
            fallback.setVisibility(View.GONE);
            Object source = card.artUrl.invoke(artKey);
            ImageLoader loader = Coil.imageLoader(art.getContext());
            ImageRequest.Builder builder = new ImageRequest.Builder(art.getContext());
            builder.data(source);
            builder.target(art);
            builder.size(card.cardWidth, card.cardHeight);
            builder.placeholder(null);
            loader.enqueue(builder.build());
        } else {
            // With no art, the recycled ImageView is cleared so it does not keep the previous
            // item's image, and the uppercased title stands in; Locale.ROOT keeps the casing
            // independent of the device language.
            CoilUtils.dispose(art);
            art.setImageDrawable(null);
            fallback.setVisibility(View.VISIBLE);
            String upperCase = title.toUpperCase(Locale.ROOT);
            Intrinsics.checkNotNullExpressionValue(upperCase, "toUpperCase(...)");
            fallback.setText(upperCase);
        }
        TextView tagView = card.badgeText;
        String tag = data.tag;
        // An empty tag hides the badge, so tag "" shows nothing while any non-empty tag is shown.
        tagView.setVisibility(tag.length() == 0 ? View.GONE : View.VISIBLE);
        tagView.setText(tag);
        View watchedBadge = card.badgeFrame;
        boolean watched = data.watched;
        watchedBadge.setVisibility(watched ? View.VISIBLE : View.GONE);
        TextView countView = card.countView;
        int count = data.count;
        // The count shows only for unwatched items with a positive count: watched with count 3
        // hides it, and unwatched with count 0 hides it too.
        countView.setVisibility(!watched && count > 0 ? View.VISIBLE : View.GONE);
        countView.setText(String.valueOf(count));
        View progressFrame = card.progressFrame;
        float frac = data.frac;
        progressFrame.setVisibility(frac > 0.0F ? View.VISIBLE : View.GONE);
        // The fraction is set even when the strip is hidden, so a recycled card's bar goes back to
        // 0 instead of keeping the old position.
        card.progressBar.setPlayed(frac);
        // Visibility is decided from the text just set, so an empty sub hides the footer line.
        CharSequence text = footer.getText();
        if (text != null && text.length() != 0) {
            footer.setVisibility(View.VISIBLE);
        } else {
            footer.setVisibility(View.GONE);
        }
        // The listener is rebuilt on every bind because it captures this item; an old one left on
        // a recycled card would act on the wrong item.
        card.setOnClickListener(new ClickHandler(this, 1, item));
        View childAt = card.getChildAt(0);
        Intrinsics.checkNotNullExpressionValue(childAt, "getChildAt(...)");
        // The first child is the art frame, which gets the focus scaling, with a callback again
        // bound to this item.
        FontDecoderBase.setFocusScale(card, childAt, new FileActionCallback(this, 0, item), 2);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        Context context = viewGroup.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        // cardWidth is the width of each CardView, and large selects the wide shape in CardView.
        return new CardViewHolder(new CardView(context, this.cardWidth, this.large, this.artUrl, this.compact));
    }

    public final void setItems(List list) {
        Intrinsics.checkNotNullParameter(list, "v");
        this.items = list;
        // A general change is reported rather than item ranges, so every visible card is bound
        // again.
        notifyDataSetChanged();
    }
}
