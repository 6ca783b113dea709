/*
 * Renders the Home tab from a Home snapshot: a hero banner for one featured card, then rows for
 * continue watching, recently added shows and films, and an optional box count. All widgets and
 * the three CardAdapter rows are created once in the constructor and reused. showHome rebuilds the
 * view tree only when the key kept in lastState changes, but on every call it refreshes the hero
 * text, backdrop, buttons, row data and counts. actionRow is created during a rebuild and read
 * afterwards by the hero update and by getHeaderView.
 */
package app.tv.ui;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import actions.ButtonAction;

import app.tasks.DeferredTask;

import kotlin.Pair;

import kotlin.collections.CollectionsKt;

import coil.Coil;
import coil.ImageLoader;

import app.collections.ElementMapper;
import app.remote.MediaFormat;
import app.remote.HttpClient;

import com.talvorix.braindance.tv.MainActivity;
import com.talvorix.braindance.tv.data.Card;
import com.talvorix.braindance.tv.data.FileView;
import com.talvorix.braindance.tv.data.Home;
import com.talvorix.braindance.tv.data.Me;

import kotlin.jvm.internal.Intrinsics;

import coil.request.ImageRequest;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

public final class HomeView extends BaseScreen {
    public final TextView countText;
    public final FrameLayout content;
    public final FrameLayout root;
    public final TopCropImageView backdrop;
    public final CardAdapter continueRow;
    /**
     * Result of ScreenUtils.itemWidth for 4 with an 18dp spacing. The same value goes to the
     * continue adapter and to its rowLayout, so cards and row agree.
     */
    public final int continueItemWidth;
    public final NavTab route;
    public final TextView eyebrow;
    public final CardAdapter filmsRow;
    /**
     * Null until the first non-empty showHome rebuild. getHeaderView tolerates that, and showHome
     * reads it only after a rebuild has set it.
     */
    public LinearLayout actionRow;
    /**
     * Starts as "" and becomes "empty" in the empty state. Neither matches a section key such as
     * "true/false/true/true", so the first non-empty call after either always rebuilds.
     */
    public String lastState;
    public final TextView metaText;
    /**
     * Computed like continueItemWidth but with 6, and shared by the shows and films adapters and
     * their row layouts.
     */
    public final int recentItemWidth;
    public final CardAdapter showsRow;
    public final TextView titleText;

    /**
     * Each row gets the client's art method bound as its image function, a card mapper
     * (ElementMapper(6) for continue, the poster mappers for shows and films) and a
     * CardClickHandler. The handler's kind makes the continue row play on click and the other rows
     * open details.
     */
    public HomeView(MainActivity mainActivity) {
        super(mainActivity);
        this.route = NavTab.Home;
        this.content = new FrameLayout(mainActivity);
        this.root = this.content;
        this.lastState = "";
        this.backdrop = new TopCropImageView(mainActivity);
        this.eyebrow = FontDecoderBase.createMonoTextView(0.16F, -11895809, 32, mainActivity, AppFonts.monoBold, "", 13);
        this.titleText = FontDecoderBase.createTextViewWithTypeface(mainActivity, "", 44, 0, null, 1, 12);
        this.titleText.setMaxWidth(FontDecoderBase.dpToPx(1100));
        this.metaText = FontDecoderBase.createMonoTextView(0.02F, -8023373, 32, mainActivity, AppFonts.mono, "", 14);
        this.countText = FontDecoderBase.createMonoTextView(0.02F, -8023373, 32, mainActivity, AppFonts.mono, "", 14);
        this.continueItemWidth = ScreenUtils.itemWidth(this, 4, FontDecoderBase.dpToPx(18));
        this.recentItemWidth = ScreenUtils.itemWidth(this, 6, FontDecoderBase.dpToPx(18));
        this.continueRow = new CardAdapter(this.continueItemWidth, true, new DiscoverCallback(1, mainActivity.getApp().getApi(), HttpClient.class, "art", "art(Ljava/lang/String;)Ljava/lang/String;", 0, 3), new ElementMapper(6), new CardClickHandler(this, 0), null, true, 32);
        this.showsRow = new CardAdapter(this.recentItemWidth, false, new DiscoverCallback(1, mainActivity.getApp().getApi(), HttpClient.class, "art", "art(Ljava/lang/String;)Ljava/lang/String;", 0, 5), PosterDataRef.INSTANCE, new CardClickHandler(this, 1), null, true, 32);
        this.filmsRow = new CardAdapter(this.recentItemWidth, false, new DiscoverCallback(1, mainActivity.getApp().getApi(), HttpClient.class, "art", "art(Ljava/lang/String;)Ljava/lang/String;", 0, 4), PosterDataFunction.INSTANCE, new CardClickHandler(this, 2), null, true, 32);
    }

    public static final void showHome(HomeView homeView, Home home) {
        int filmCount = home.films;
        FrameLayout content = homeView.content;
        MainActivity activity = homeView.activity;
        int showCount = home.shows;
        // The branch depends on the counts, not the lists: zero films and zero shows give the
        // empty message even if the lists hold cards.
        if (filmCount == 0 && showCount == 0) {
            homeView.lastState = "empty";
            // The empty state is rebuilt on every call, and storing "empty" forces a full rebuild
            // once content appears.
            content.removeAllViews();
            View header = FontDecoderBase.createScreenHeader(activity, "01 // home", "Home");
            TextView title = FontDecoderBase.createTextViewWithTypeface(activity, "No signal", 40, 0, null, 0, 28);
            Me me = activity.getApp().me;
            // For example, while me.scanning is true the body reads "Nothing in Movies or Shows
            // yet (still scanning)."
            LinearLayout message = FontDecoderBase.createVerticalLinear(activity, title,
                    FontDecoderBase.createMessageView(activity, "Nothing in Movies or Shows yet" + (me != null && me.scanning ? " (still scanning)" : "") + ".",
                    false));
            // The message is centred, and the 160dp top padding moves it down below the header.
            message.setGravity(Gravity.CENTER);
            message.setPadding(0, FontDecoderBase.dpToPx(160), 0, 0);
            content.addView(FontDecoderBase.createVerticalLinear(activity, header, message));
        } else {
            List recent = home.recent;
            List shows = home.recentShows;
            // Only a null list triggers the fallback, not an empty one, and the filtered copy
            // keeps the order of recent.
            if (shows == null) {
                // fall back to the shows among the recently added cards
                ArrayList showList = new ArrayList();
                shows = showList;
                Iterator iterator = recent.iterator();
                while (iterator.hasNext()) {
                    Object next = iterator.next();
                    if (Intrinsics.areEqual(((Card) next).kind, "show")) {
                        showList.add(next);
                    }
                }
            }
            List films = home.recentFilms;
            if (films == null) {
                // fall back to the films among the recently added cards
                ArrayList filmList = new ArrayList();
                films = filmList;
                Iterator iterator = recent.iterator();
                while (iterator.hasNext()) {
                    Object next = iterator.next();
                    if (Intrinsics.areEqual(((Card) next).kind, "film")) {
                        filmList.add(next);
                    }
                }
            }
            List continueList = home.continuing;
            // continuing must be non-null, since isEmpty is called on it directly; recent
            // must also be non-null whenever a fallback runs.
            boolean hasContinue = !continueList.isEmpty();
            Me me = activity.getApp().me;
            // the layout is only rebuilt when the set of visible sections changes
            String state = hasContinue + "/" + (me != null && me.owner) + "/" + !shows.isEmpty() + "/" + !films.isEmpty();
            // For example, continue cards present, box off, shows present and no films give
            // "true/false/true/false". If the previous call produced the same key, the tree is
            // kept and only the contents updated below change.
            boolean unchanged = Intrinsics.areEqual(homeView.lastState, state);
            TextView countText = homeView.countText;
            TextView metaText = homeView.metaText;
            TextView titleText = homeView.titleText;
            TextView eyebrow = homeView.eyebrow;
            CardAdapter filmsRow = homeView.filmsRow;
            CardAdapter showsRow = homeView.showsRow;
            CardAdapter continueRow = homeView.continueRow;
            TopCropImageView backdrop = homeView.backdrop;
            if (!unchanged) {
                boolean hasShows = !shows.isEmpty();
                boolean hasFilms = !films.isEmpty();
                homeView.lastState = state;
                // A rebuild clears everything, then places the long-lived backdrop, labels, count
                // text and adapters inside fresh containers.
                content.removeAllViews();
                // The long-lived views still sit in the previous build's containers, and a view
                // can only have one parent, so they are taken out of those first.
                for (View kept : new View[]{backdrop, eyebrow, titleText, metaText, countText}) {
                    if (kept.getParent() != null) {
                        ((ViewGroup) kept.getParent()).removeView(kept);
                    }
                }
                FrameLayout hero = new FrameLayout(activity);
                hero.setBackground(new SegmentedRingDrawable(FontDecoderBase.getSmallRadius(), 0.0F, -16644849, 0, 28));
                ViewGroup backdropFrame = new FrameLayout(activity);
                backdropFrame.setClipChildren(true);
                // In frameParams, -1 for width and height fills the parent and -2 wraps the
                // content.
                backdropFrame.addView(backdrop, FontDecoderBase.createFrameParams(MATCH_PARENT, MATCH_PARENT, 0, 0, 0, 0, 0, 124));
                hero.addView(backdropFrame, FontDecoderBase.createFrameParams(MATCH_PARENT, MATCH_PARENT, 0, 0, 0, 0, 0, 124));
                View verticalShade = new View(activity);
                Pair[] verticalStops = new Pair[3];
                verticalStops[0] = new Pair(0.0F, 436273672);
                verticalStops[1] = new Pair(0.5F, -1946091000);
                verticalStops[2] = new Pair(1.0F, -16711160);
                // Add order sets the stacking: backdrop, vertical shade, side shade, info column,
                // then the glow line on top.
                verticalShade.setBackground(new GradientBackground(true, verticalStops));
                hero.addView(verticalShade, FontDecoderBase.createFrameParams(MATCH_PARENT, MATCH_PARENT, 0, 0, 0, 0, 0, 124));
                View sideShade = new View(activity);
                Pair[] sideStops = new Pair[2];
                sideStops[0] = new Pair(0.0F, -872349176);
                sideStops[1] = new Pair(0.6F, 0);
                sideShade.setBackground(new GradientBackground(false, sideStops));
                hero.addView(sideShade, FontDecoderBase.createFrameParams(MATCH_PARENT, MATCH_PARENT, 0, 0, 0, 0, 0, 124));
                LinearLayout buttons = new LinearLayout(activity);
                buttons.setOrientation(LinearLayout.HORIZONTAL);
                buttons.setClipChildren(false);
                // Kept on the view so that the hero update below and getHeaderView can refill and
                // query it after this block.
                homeView.actionRow = buttons;
                titleText.setPadding(0, FontDecoderBase.dpToPx(4), 0, FontDecoderBase.dpToPx(6));
                LinearLayout info = FontDecoderBase.createVerticalLinear(activity, eyebrow, titleText, metaText);
                info.setClipChildren(false);
                FontDecoderBase.addViewWithParams(info, homeView.actionRow, FontDecoderBase.createMarginParams(0, 0, 0.0F, 0, FontDecoderBase.dpToPx(18), 0, 0, 239));
                // The info column sits in the lower left with 28dp margins.
                hero.addView(info,
                        FontDecoderBase.createFrameParams(MATCH_PARENT, WRAP_CONTENT, Gravity.BOTTOM | Gravity.START, FontDecoderBase.dpToPx(28), 0, FontDecoderBase.dpToPx(28),
                        FontDecoderBase.dpToPx(28), 16));
                View glowLine = new View(activity);
                Pair[] lineStops = new Pair[3];
                lineStops[0] = new Pair(0.0F, 0);
                lineStops[1] = new Pair(0.5F, -1726858609);
                lineStops[2] = new Pair(1.0F, 0);
                glowLine.setBackground(new GradientBackground(false, lineStops));
                hero.addView(glowLine, FontDecoderBase.createFrameParams(MATCH_PARENT, FontDecoderBase.dpToPx(2), 0, 0, 0, 0, 0, 124));
                // Posting makes the runnable run later from the hero's message queue rather than
                // during this build.
                hero.post(new DeferredTask(glowLine, 17, hero));
                hero.setForeground(new CutoutDrawable(FontDecoderBase.getSmallRadius()));
                hero.setClipChildren(false);
                // The hero's height is fixed at 310dp whatever its content.
                hero.setLayoutParams(new ViewGroup.MarginLayoutParams(MATCH_PARENT, FontDecoderBase.dpToPx(310)));
                View[] views = {FontDecoderBase.createScreenHeader(activity, "01 // home", "Home"), hero};
                // Sections appear top to bottom in the order they are added: header and hero, then
                // continue, shows, films and box, each only when present.
                ArrayList sections = CollectionsKt.arrayListOf(views);
                if (!continueList.isEmpty()) {
                    sections.add(FontDecoderBase.createSectionHeader(activity, "01", "Continue", null));
                    sections.add(FontDecoderBase.createHorizontalGrid(activity, continueRow, ScreenUtils.itemHeight(homeView.continueItemWidth, true, true), FontDecoderBase.dpToPx(18)));
                }
                int recentItemWidth = homeView.recentItemWidth;
                if (hasShows) {
                    sections.add(FontDecoderBase.createSectionHeader(activity, "02", "Recently added shows", null));
                    sections.add(FontDecoderBase.createHorizontalGrid(activity, showsRow, ScreenUtils.itemHeight(recentItemWidth, false, true), FontDecoderBase.dpToPx(18)));
                }
                if (hasFilms) {
                    sections.add(FontDecoderBase.createSectionHeader(activity, "03", "Recently added films", null));
                    sections.add(FontDecoderBase.createHorizontalGrid(activity, filmsRow, ScreenUtils.itemHeight(recentItemWidth, false, true), FontDecoderBase.dpToPx(18)));
                }
                Me currentMe = activity.getApp().me;
                // Whether the account owns the box is also part of the state key, so a change of
                // owner forces a rebuild that adds or drops this section.
                if (currentMe != null && currentMe.owner) {
                    sections.add(FontDecoderBase.createSectionHeader(activity, "04", "Box", null));
                    sections.add(countText);
                }
                content.addView(FontDecoderBase.createListGrid(activity, sections), FontDecoderBase.createFrameParams(MATCH_PARENT, MATCH_PARENT, 0, 0, 0, 0, 0, 124));
                content.post(new DeferredTask(14, homeView));
            }
            // The featured card comes from continueList, and recent is used only when that gives
            // null. With neither, the hero keeps its previous content.
            Card card = (Card) CollectionsKt.firstOrNull(continueList);
            if (card == null) {
                card = (Card) CollectionsKt.firstOrNull(recent);
            }
            if (card != null) {
                // resume depends only on continueList being non-empty, not on which list supplied
                // the card.
                boolean resume = !continueList.isEmpty();
                if (card.backdrop) {
                    // For example, card id "42" requests art("42-backdrop"), loaded at 1280 by 720
                    // into the shared backdrop view.
                    String backdropUrl = activity.getApp().getApi().art(card.id + "-backdrop");
                    ImageLoader loader = Coil.imageLoader(backdrop.getContext());
                    ImageRequest.Builder request = new ImageRequest.Builder(backdrop.getContext());
                    request.data(backdropUrl);
                    request.target(backdrop);
                    request.size(1280, 720);
                    loader.enqueue(request.build());
                } else {
                    // Clearing the image keeps the previous card's backdrop from showing when this
                    // card has none.
                    backdrop.setImageDrawable(null);
                }
                eyebrow.setText(resume ? "RESUME bd" : "NEW IN THE LIBRARY");
                titleText.setText(card.title);
                Integer year = card.year;
                String yearText = year != null ? year.toString() : null;
                String resolution = card.resolution;
                // Empty resolution and HDR format are turned into null, like a missing year, before the
                // meta line is built with " · " as the separator.
                String resolutionText = resolution.length() == 0 ? null : resolution;
                String hdr = card.hdr;
                metaText.setText(String.join(" \u00b7 ", CollectionsKt.listOfNotNull(new String[]{yearText, resolutionText, hdr.length() != 0 ? hdr : null})));
                FileView resumeFile;
                String playLabel;
                // For example, an episode in season 2, episode 5 gives "Resume S2 · E5". Resuming
                // without an episode shows the time left through MediaFormat.formatTimeLeft. Otherwise films
                // get "Play" and other kinds "Open".
                if (resume && (resumeFile = card.episode) != null) {
                    playLabel = "Resume S" + resumeFile.season + " \u00b7 E" + resumeFile.episode;
                } else if (resume) {
                    playLabel = "Resume \u00b7 " + MediaFormat.formatTimeLeft(card.position, card.duration);
                } else {
                    playLabel = Intrinsics.areEqual(card.kind, "film") ? "Play" : "Open";
                }
                LinearLayout buttons = homeView.actionRow;
                // Focus is checked before removeAllViews drops the focused button, then given to
                // the new first button, so focus is not lost when the buttons are replaced.
                boolean hasFocus = buttons.hasFocus();
                buttons.removeAllViews();
                Icon playIcon = Icons.play;
                // The play action carries resume, so LaunchAction plays even a non-film card while
                // resuming.
                LaunchAction launchAction = new LaunchAction(card, resume, homeView);
                FontDecoderBase.addViewWithDefaultParams(buttons, FontDecoderBase.createOptionRow(homeView.activity, playLabel, playIcon, true, false, 0, launchAction, 24));
                ButtonAction detailsAction = new ButtonAction(homeView, 3, card);
                FontDecoderBase.addViewWithParams(buttons, FontDecoderBase.createOptionRow(homeView.activity, "Details", null, false, false, 0, detailsAction, 30),
                        FontDecoderBase.createMarginParams(0, 0, 0.0F, FontDecoderBase.dpToPx(14), 0, 0, 0, 247));
                if (hasFocus) {
                    buttons.getChildAt(0).requestFocus();
                }
            }
            // The rows are refreshed on every call, including when the layout was kept.
            continueRow.setItems(continueList);
            showsRow.setItems(shows);
            filmsRow.setItems(films);
            Me latestMe = activity.getApp().me;
            String setupNote = latestMe != null && !latestMe.tmdb ? " \u00b7 TMDB not set up yet" : "";
            // For example, 12 films and 3 shows give "12 films · 3 shows". The setup note is added
            // only when me is known and not configured, and the text updates even while the box
            // section is hidden.
            countText.setText(home.films + " films \u00b7 " + showCount + " shows" + setupNote);
        }
    }

    public View getContentView() {
        return this.root;
    }

    /**
     * Returns the play button once the layout is built, or null before the first non-empty
     * showHome.
     */
    public View getHeaderView() {
        LinearLayout linearLayout = this.actionRow;
        return linearLayout != null ? linearLayout.getChildAt(0) : null;
    }

    public NavTab getRoute() {
        return this.route;
    }

    /**
     * Showing the tab launches a new HomeLoadTask on this screen's scope.
     */
    public void onResume() {
        BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new HomeLoadTask(this));
    }
}
