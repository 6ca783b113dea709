/*
 * Adapts several bound callbacks into one Function1 whose invoke branches on mode. Modes 0 to 2
 * take a DItem for a DiscoverPage receiver: mode 0 turns the item into CardData for the grid, mode
 * 1 opens either the owned entry or a detail dialog, and mode 2 asks for the next page as focus
 * nears the end. Modes 3 to 8 each pass a String to ArtworkProvider.art and return its result, and
 * any other mode does nothing. The receiver is cast per mode, so the mode
 * must match the kind of object passed to the constructor.
 */
package app.tv.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.talvorix.braindance.tv.MainActivity;
import com.talvorix.braindance.tv.data.DItem;
import com.talvorix.braindance.tv.data.Me;

import java.util.ArrayList;

import app.playback.DialogActionRunner;
import artwork.ArtworkProvider;
import coil.Coil;
import coil.ImageLoader;
import coil.request.ImageRequest;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;
import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

public final class DiscoverCallback extends FunctionReferenceImpl implements Function1 {
    /**
     * Selects the branch of invoke; fixed at construction and read on every call.
     */
    public final int mode;

    /**
     * The first six arguments go to FunctionReferenceImpl unchanged, which supplies the receiver
     * field that invoke casts; DiscoverPage builds its data, open and focused callbacks through
     * this constructor with modes 0, 1 and 2.
     */
    public DiscoverCallback(int arity, Object receiver, Class owner, String name, String signature, int flags, int mode) {
        super(arity, receiver, owner, name, signature, flags);
        this.mode = mode;
    }

    /**
     * Each branch checks that its argument is non-null before use, except the default branch,
     * which passes its Throwable straight on; branches without a value of their own return
     * Unit.INSTANCE.
     */
    @Override
    public final Object invoke(Object arg) {
        switch (mode) {
            case 0:
                {
                    DItem item = (DItem) arg;
                    Intrinsics.checkNotNullParameter(item, "p0");
                    DiscoverPage page = (DiscoverPage) this.receiver;
                    String yearText = null;
                    // The card id is "d" followed by tmdbId, so tmdbId 603 gives "d603".
                    String id = "d" + item.tmdbId;
                    ArrayList miniRatings = DiscoverPage.miniRatings(item);
                    Number rank = item.rank;
                    String rankText = null;
                    if (rank != null) {
                        // The rank prefix appears only under the "downloaded" sort: rank 3 there
                        // gives "#3", while any other sort leaves rankText null.
                        Number shownRank = Intrinsics.areEqual(page.sortOrder, "downloaded") ? rank : null;
                        if (shownRank != null) {
                            rankText = "#" + shownRank.intValue();
                        }
                    }
                    Integer year = item.year;
                    // The year is added only when miniRatings produced fewer than two entries, so
                    // an item with both an IMDb and a tomato rating shows no year on its card.
                    if (year != null && miniRatings.size() < 2) {
                        yearText = year.toString();
                    }
                    // The subtitle is built from the rank and year strings followed by the
                    // ratings, with " · " as separator; the boolean marks items whose haveStatus
                    // is set.
                    return new CardData(id, item.posterUrl, item.title,
                            String.join(" · ", CollectionsKt.plus(CollectionsKt.listOfNotNull(new String[]{rankText, yearText}), miniRatings)),
                            item.haveStatus != null, 0.0f, 208);
                }
            case 1:
                {
                    DItem item = (DItem) arg;
                    Intrinsics.checkNotNullParameter(item, "p0");
                    DiscoverPage page = (DiscoverPage) this.receiver;
                    String haveStatus = item.haveStatus;
                    // An item with a haveStatus (its library id) opens its details instead of the
                    // detail dialog.
                    if (haveStatus != null) {
                        ScreenUtils.openDetail(page, haveStatus);
                    } else {
                        // Any kind other than "film" is treated as "show" for the dialog.
                        String kind = !Intrinsics.areEqual(page.kind, "film") ? "show" : "film";
                        MainActivity activity = page.activity;
                        PanelDialog dialog = new PanelDialog(activity, kind, 760);
                        LinearLayout body = dialog.getBody();
                        String backdropUrl = item.backdropUrl;
                        // The backdrop is added only when a URL exists; it is loaded into a
                        // full-width, 300 dp tall, center-cropped ImageView placed above the
                        // title.
                        if (backdropUrl != null) {
                            ImageView imageView = new ImageView(activity);
                            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            ImageLoader imageLoader = Coil.imageLoader(imageView.getContext());
                            Context context = imageView.getContext();
                            ImageRequest.Builder request = new ImageRequest.Builder(context);
                            request.data(backdropUrl);
                            request.target(imageView);
                            imageLoader.enqueue(request.build());
                            FontDecoderBase.addViewWithParams(body, imageView, FontDecoderBase.createMarginParams(MATCH_PARENT,
                                    FontDecoderBase.dpToPx(300), 0.0F, 0, 0, 0, FontDecoderBase.dpToPx(14), 188));
                        }
                        Number year = item.year;
                        String yearText;
                        // When there is no year, the suffix is empty so the title stands alone.
                        yearText = year == null ? "" : " (" + year.intValue() + ")";
                        String title = item.title + yearText;
                        // The title font is a shared static that must be set before any dialog
                        // opens; if it is still null this throws an
                        // UninitializedPropertyAccessException naming sairaSemi.
                        Typeface titleFont = AppFonts.sairaSemi;
                        if (titleFont == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("sairaSemi");
                            throw null;
                        }
                        FontDecoderBase.addViewWithParams(body,
                                FontDecoderBase.createDefaultTextView(page.activity, title, 24, titleFont, -1643265, 0.0F, 2, 16),
                                FontDecoderBase.createMarginParams(MATCH_PARENT, WRAP_CONTENT, 0.0F, 0, 0, 0, FontDecoderBase.dpToPx(4), 188));
                        ArrayList ratings = DiscoverPage.miniRatings(item);
                        Number rank = item.rank;
                        String rankText;
                        if (rank != null) {
                            // the rank is only meaningful for the "downloaded" ordering
                            if (!Intrinsics.areEqual(page.sortOrder, "downloaded")) {
                                rank = null;
                            }
                            if (rank != null) {
                                rankText = "#" + rank.intValue() + " on YTS";
                            } else {
                                rankText = null;
                            }
                        } else {
                            rankText = null;
                        }
                        // An empty genres string is turned into null below, so it is not offered
                        // as an empty entry.
                        String genres = String.join(", ", item.genres);
                        // The meta line lists ratings first, then the rank text and genres,
                        // separated by " · ".
                        String meta = String.join(" · ", CollectionsKt.plus(ratings, CollectionsKt.listOfNotNull(new String[]{rankText, genres.length() == 0 ? null : genres})));
                        Typeface mono = AppFonts.mono;
                        if (mono == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("mono");
                            throw null;
                        }
                        FontDecoderBase.addViewWithParams(body,
                                FontDecoderBase.createTextView(0.0F, -11895809, 2, page.activity, mono, meta, 14),
                                FontDecoderBase.createMarginParams(MATCH_PARENT, WRAP_CONTENT, 0.0F, 0, 0, 0, FontDecoderBase.dpToPx(12), 188));
                        String overview = item.overview;
                        // An empty overview is replaced with a fixed placeholder.
                        dialog.addLine(overview.length() == 0 ? "No overview." : overview);
                        LinearLayout buttons = FontDecoderBase.createRowLayout(activity, new View[0], 0);
                        buttons.setClipChildren(false);
                        Me me = activity.getApp().me;
                        View getButton;
                        // The Get button exists only when the app's me is present and is the box's
                        // owner; otherwise getButton stays null and a note is added to the body
                        // instead.
                        if (me != null && me.owner) {
                            DialogActionRunner getAction = new DialogActionRunner(dialog, page, item, 1);
                            getButton = FontDecoderBase.createOptionRow(page.activity, "Get", Icons.download, true, false, 0, getAction, 24);
                            FontDecoderBase.addViewWithParams(buttons, getButton,
                                    FontDecoderBase.createMarginParams(0, 0, 0.0F, 0, 0, FontDecoderBase.dpToPx(12), 0, 223));
                        } else {
                            getButton = null;
                        }
                        DismissAction closeAction = new DismissAction(dialog, 0);
                        View closeButton = FontDecoderBase.createOptionRow(page.activity, "Close", null, false, false, 0, closeAction, 30);
                        FontDecoderBase.addViewWithDefaultParams(buttons, closeButton);
                        if (getButton == null) {
                            Typeface noteFont = AppFonts.mono;
                            if (noteFont == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("mono");
                                throw null;
                            }
                            FontDecoderBase.addViewWithParams(body,
                                    FontDecoderBase.createMonoTextView(0.0F, -8023373, 32, page.activity, noteFont, "Not in the library yet.", 13),
                                    FontDecoderBase.createMarginParams(0, 0, 0.0F, 0, 0, 0, FontDecoderBase.dpToPx(12), 191));
                        }
                        FontDecoderBase.addViewWithDefaultParams(body, buttons);
                        // Focus is requested after show, going to Get when it was created and to
                        // Close otherwise, so the remote lands on the first usable button.
                        dialog.show();
                        (getButton == null ? closeButton : getButton).requestFocus();
                    }
                    return Unit.INSTANCE;
                }
            case 2:
                {
                    DItem item = (DItem) arg;
                    Intrinsics.checkNotNullParameter(item, "p0");
                    DiscoverPage page = (DiscoverPage) this.receiver;
                    // load more once focus reaches the last two rows
                    if (page.items.indexOf(item) >= page.items.size() - page.columns * 2) {
                        page.loadNextPage();
                    }
                    return Unit.INSTANCE;
                }
            case 3:
                {
                    // Modes 3 to 8 behave the same: the String is checked non-null and the result
                    // of ArtworkProvider.art is returned.
                    String key = (String) arg;
                    Intrinsics.checkNotNullParameter(key, "p0");
                    return ((ArtworkProvider) this.receiver).art(key);
                }
            case 4:
                {
                    String key = (String) arg;
                    Intrinsics.checkNotNullParameter(key, "p0");
                    return ((ArtworkProvider) this.receiver).art(key);
                }
            case 5:
                {
                    String key = (String) arg;
                    Intrinsics.checkNotNullParameter(key, "p0");
                    return ((ArtworkProvider) this.receiver).art(key);
                }
            case 6:
                {
                    String key = (String) arg;
                    Intrinsics.checkNotNullParameter(key, "p0");
                    return ((ArtworkProvider) this.receiver).art(key);
                }
            case 7:
                {
                    String key = (String) arg;
                    Intrinsics.checkNotNullParameter(key, "p0");
                    return ((ArtworkProvider) this.receiver).art(key);
                }
            case 8:
                {
                    String key = (String) arg;
                    Intrinsics.checkNotNullParameter(key, "p0");
                    return ((ArtworkProvider) this.receiver).art(key);
                }
            default:
                {
                    // Every mode above 8 lands here and returns Unit.
                    return Unit.INSTANCE;
                }
        }
    }

    /**
     * Binds to ArtworkProvider.art with arity 1 and takes mode 6, one of the branches that forward
     * a String to art.
     */
    public DiscoverCallback(ArtworkProvider provider) {
        super(1, provider, ArtworkProvider.class, "art", "art(Ljava/lang/String;)Ljava/lang/String;", 0);
        mode = 6;
    }
}
