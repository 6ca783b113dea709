/*
 * Renders the Home tab from a Home snapshot: a hero banner for one featured card, then rows for
 * continue watching, recently added shows and films, and an optional box count. All widgets and
 * the three CardAdapter rows are created once in the constructor and reused. showHome rebuilds the
 * view tree only when the key kept in lastState changes, but on every call it refreshes the hero
 * text, backdrop, buttons, row data and counts. actionRow is created during a rebuild and read
 * afterwards by the hero update and by getHeaderView.
 */
package app.tv.ui;

import android.support.v4.media.session.b_2;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import format.StatusFormatter;

import actions.DetailsAction;

import common.ViewRunnable;

import tasks.Runnable;

import core.GradientStop;

import lists.ArrayAsCollection;
import lists.ArrayLists;
import lists.ListUtils;

import images.ImageLoader;
import images.ImageLoaders;

import app.collections.ElementMapper;
import app.remote.Durations;
import app.remote.HttpClient;

import com.talvorix.braindance.tv.MainActivity;
import com.talvorix.braindance.tv.data.Card;
import com.talvorix.braindance.tv.data.FileView;
import com.talvorix.braindance.tv.data.Home;
import com.talvorix.braindance.tv.data.Me;

import runtime.Intrinsics;

import requests.ImageRequest;

import coroutines.Coroutines;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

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
    public final int continueRowTag;
    public final NavTab currentScreen;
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
     * Computed like continueRowTag but with 6, and shared by the shows and films adapters and
     * their row layouts.
     */
    public final int recentRowTag;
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
        this.currentScreen = NavTab.Home;
        this.content = new FrameLayout(mainActivity);
        this.root = this.content;
        this.lastState = "";
        this.backdrop = new TopCropImageView(mainActivity);
        this.eyebrow = FontDecoderBase.styledLabel(0.16F, -11895809, 32, mainActivity, b_2.monoBold, "", 13);
        this.titleText = FontDecoderBase.displayText(mainActivity, "", 44, 0, null, 1, 12);
        this.titleText.setMaxWidth(FontDecoderBase.dpToPx(1100));
        this.metaText = FontDecoderBase.styledLabel(0.02F, -8023373, 32, mainActivity, b_2.mono, "", 14);
        this.countText = FontDecoderBase.styledLabel(0.02F, -8023373, 32, mainActivity, b_2.mono, "", 14);
        this.continueRowTag = ScreenUtils.itemWidth(this, 4, FontDecoderBase.dpToPx(18));
        this.recentRowTag = ScreenUtils.itemWidth(this, 6, FontDecoderBase.dpToPx(18));
        this.continueRow = new CardAdapter(this.continueRowTag, true, new BoundFunctionRef(1, mainActivity.getApp().client(), HttpClient.class, "art", "art(Ljava/lang/String;)Ljava/lang/String;", 0, 3), new ElementMapper(6), new CardClickHandler(this, 0), null, true, 32);
        this.showsRow = new CardAdapter(this.recentRowTag, false, new BoundFunctionRef(1, mainActivity.getApp().client(), HttpClient.class, "art", "art(Ljava/lang/String;)Ljava/lang/String;", 0, 5), PosterDataRef.INSTANCE, new CardClickHandler(this, 1), null, true, 32);
        this.filmsRow = new CardAdapter(this.recentRowTag, false, new BoundFunctionRef(1, mainActivity.getApp().client(), HttpClient.class, "art", "art(Ljava/lang/String;)Ljava/lang/String;", 0, 4), PosterDataFunction.INSTANCE, new CardClickHandler(this, 2), null, true, 32);
    }

    public static final void showHome(HomeView homeView, Home home) {
        int filmCount = home.filmCount;
        FrameLayout content = homeView.content;
        MainActivity activity = homeView.activity;
        int showCount = home.showCount;
        // The branch depends on the counts, not the lists: zero films and zero shows give the
        // empty message even if the lists hold cards.
        if (filmCount == 0 && showCount == 0) {
            homeView.lastState = "empty";
            // The empty state is rebuilt on every call, and storing "empty" forces a full rebuild
            // once content appears.
            content.removeAllViews();
            View header = FontDecoderBase.screenHeader(activity, "01 // home", "Home");
            TextView title = FontDecoderBase.displayText(activity, "No signal", 40, 0, null, 0, 28);
            Me me = activity.getApp().me;
            // For example, while me.scanning is true the body reads "Nothing in Movies or Shows
            // yet (still scanning)."
            LinearLayout message = FontDecoderBase.column(activity, title,
                    FontDecoderBase.bodyText(activity, "Nothing in Movies or Shows yet" + (me != null && me.scanning ? " (still scanning)" : "") + ".",
                    false));
            // Gravity 17 centres the message, and the 160dp top padding moves it down below the
            // header.
            message.setGravity(17);
            message.setPadding(0, FontDecoderBase.dpToPx(160), 0, 0);
            content.addView(FontDecoderBase.column(activity, header, message));
        } else {
            List recent = home.recent;
            List shows = home.shows;
            // Only a null list triggers the fallback, not an empty one, and the filtered copy
            // keeps the order of recent.
            if (shows == null) {
                // fall back to the shows among the recently added cards
                ArrayList showList = new ArrayList();
                shows = showList;
                Iterator iterator = recent.iterator();
                while (iterator.hasNext()) {
                    Object next = iterator.next();
                    if (Intrinsics.a(((Card) next).kind, "show")) {
                        showList.add(next);
                    }
                }
            }
            List films = home.films;
            if (films == null) {
                // fall back to the films among the recently added cards
                ArrayList filmList = new ArrayList();
                films = filmList;
                Iterator iterator = recent.iterator();
                while (iterator.hasNext()) {
                    Object next = iterator.next();
                    if (Intrinsics.a(((Card) next).kind, "film")) {
                        filmList.add(next);
                    }
                }
            }
            List continueList = home.continueWatching;
            // continueWatching must be non-null, since isEmpty is called on it directly; recent
            // must also be non-null whenever a fallback runs.
            boolean hasContinue = !continueList.isEmpty();
            Me me = activity.getApp().me;
            // the layout is only rebuilt when the set of visible sections changes
            String state = hasContinue + "/" + (me != null && me.boxEnabled) + "/" + !shows.isEmpty() + "/" + !films.isEmpty();
            // For example, continue cards present, box off, shows present and no films give
            // "true/false/true/false". If the previous call produced the same key, the tree is
            // kept and only the contents updated below change.
            boolean unchanged = Intrinsics.a(homeView.lastState, state);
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
                FrameLayout hero = new FrameLayout(activity);
                hero.setBackground(new PanelDrawable(FontDecoderBase.cornerRadius(), 0.0F, -16644849, 0, 28));
                ViewGroup backdropFrame = new FrameLayout(activity);
                backdropFrame.setClipChildren(true);
                // In frameParams, -1 for width and height fills the parent and -2 wraps the
                // content.
                backdropFrame.addView(backdrop, FontDecoderBase.frameParams(-1, -1, 0, 0, 0, 0, 0, 124));
                hero.addView(backdropFrame, FontDecoderBase.frameParams(-1, -1, 0, 0, 0, 0, 0, 124));
                View verticalShade = new View(activity);
                GradientStop[] verticalStops = new GradientStop[3];
                verticalStops[0] = new GradientStop(0.0F, 436273672);
                verticalStops[1] = new GradientStop(0.5F, -1946091000);
                verticalStops[2] = new GradientStop(1.0F, -16711160);
                // Add order sets the stacking: backdrop, vertical shade, side shade, info column,
                // then the glow line on top.
                verticalShade.setBackground(new StopsGradient(true, verticalStops));
                hero.addView(verticalShade, FontDecoderBase.frameParams(-1, -1, 0, 0, 0, 0, 0, 124));
                View sideShade = new View(activity);
                GradientStop[] sideStops = new GradientStop[2];
                sideStops[0] = new GradientStop(0.0F, -872349176);
                sideStops[1] = new GradientStop(0.6F, 0);
                sideShade.setBackground(new StopsGradient(false, sideStops));
                hero.addView(sideShade, FontDecoderBase.frameParams(-1, -1, 0, 0, 0, 0, 0, 124));
                LinearLayout buttons = new LinearLayout(activity);
                // Orientation 0 lays the buttons out horizontally.
                buttons.setOrientation(0);
                buttons.setClipChildren(false);
                // Kept on the view so that the hero update below and getHeaderView can refill and
                // query it after this block.
                homeView.actionRow = buttons;
                titleText.setPadding(0, FontDecoderBase.dpToPx(4), 0, FontDecoderBase.dpToPx(6));
                LinearLayout info = FontDecoderBase.column(activity, eyebrow, titleText, metaText);
                info.setClipChildren(false);
                FontDecoderBase.addChild(info, homeView.actionRow, FontDecoderBase.linearParams(0, 0, 0.0F, 0, FontDecoderBase.dpToPx(18), 0, 0, 239));
                // Gravity 8388691 is bottom-start, so the info column sits in the lower left with
                // 28dp margins.
                hero.addView(info,
                        FontDecoderBase.frameParams(-1, -2, 8388691, FontDecoderBase.dpToPx(28), 0, FontDecoderBase.dpToPx(28),
                        FontDecoderBase.dpToPx(28), 16));
                View glowLine = new View(activity);
                GradientStop[] lineStops = new GradientStop[3];
                lineStops[0] = new GradientStop(0.0F, 0);
                lineStops[1] = new GradientStop(0.5F, -1726858609);
                lineStops[2] = new GradientStop(1.0F, 0);
                glowLine.setBackground(new StopsGradient(false, lineStops));
                hero.addView(glowLine, FontDecoderBase.frameParams(-1, FontDecoderBase.dpToPx(2), 0, 0, 0, 0, 0, 124));
                // Posting makes the runnable run later from the hero's message queue rather than
                // during this build.
                hero.post(new ViewRunnable(glowLine, 17, hero));
                hero.setForeground(new OutlineDrawable(FontDecoderBase.cornerRadius()));
                hero.setClipChildren(false);
                // The hero's height is fixed at 310dp whatever its content.
                hero.setLayoutParams(new ViewGroup.MarginLayoutParams(-1, FontDecoderBase.dpToPx(310)));
                View[] views = {FontDecoderBase.screenHeader(activity, "01 // home", "Home"), hero};
                // Sections appear top to bottom in the order they are added: header and hero, then
                // continue, shows, films and box, each only when present.
                ArrayList sections = new ArrayList(new ArrayAsCollection(views, true));
                if (!continueList.isEmpty()) {
                    sections.add(FontDecoderBase.sectionHeader(activity, "01", "Continue", null));
                    sections.add(FontDecoderBase.cardRow(activity, continueRow, ScreenUtils.rowLayout(homeView.continueRowTag, true, true), FontDecoderBase.dpToPx(18)));
                }
                int recentRowTag = homeView.recentRowTag;
                if (hasShows) {
                    sections.add(FontDecoderBase.sectionHeader(activity, "02", "Recently added shows", null));
                    sections.add(FontDecoderBase.cardRow(activity, showsRow, ScreenUtils.rowLayout(recentRowTag, false, true), FontDecoderBase.dpToPx(18)));
                }
                if (hasFilms) {
                    sections.add(FontDecoderBase.sectionHeader(activity, "03", "Recently added films", null));
                    sections.add(FontDecoderBase.cardRow(activity, filmsRow, ScreenUtils.rowLayout(recentRowTag, false, true), FontDecoderBase.dpToPx(18)));
                }
                Me currentMe = activity.getApp().me;
                // Whether box is enabled is also part of the state key, so toggling boxEnabled
                // forces a rebuild that adds or drops this section.
                if (currentMe != null && currentMe.boxEnabled) {
                    sections.add(FontDecoderBase.sectionHeader(activity, "04", "Box", null));
                    sections.add(countText);
                }
                content.addView(FontDecoderBase.scrollColumn(activity, sections), FontDecoderBase.frameParams(-1, -1, 0, 0, 0, 0, 0, 124));
                content.post(new Runnable(14, homeView));
            }
            // The featured card comes from continueList, and recent is used only when that gives
            // null. With neither, the hero keeps its previous content.
            Card card = (Card) ListUtils.Z(continueList);
            if (card == null) {
                card = (Card) ListUtils.Z(recent);
            }
            if (card != null) {
                // resume depends only on continueList being non-empty, not on which list supplied
                // the card.
                boolean resume = !continueList.isEmpty();
                if (card.hasBackdrop) {
                    // For example, card id "42" requests art("42-backdrop"), loaded at 1280 by 720
                    // into the shared backdrop view.
                    String backdropUrl = activity.getApp().client().art(card.id + "-backdrop");
                    ImageLoader loader = ImageLoaders.get(backdrop.getContext());
                    ImageRequest request = new ImageRequest(backdrop.getContext());
                    request.data = backdropUrl;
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
                String genre = card.genre;
                // Empty genre and rating are turned into null, like a missing year, before the
                // meta line is built with " · " as the separator.
                String genreText = genre.length() == 0 ? null : genre;
                String rating = card.rating;
                metaText.setText(ListUtils.c0(ArrayLists.O(new String[]{yearText, genreText, rating.length() != 0 ? rating : null}), " \u00b7 ", null, null,
                        null, 62));
                FileView resumeFile;
                String playLabel;
                // For example, resumeFile season 2, episode 5 gives "Resume S2 · E5". Resuming
                // without a resumeFile shows progress through Durations.format. Otherwise films
                // get "Play" and other kinds "Open".
                if (resume && (resumeFile = card.resumeFile) != null) {
                    playLabel = "Resume S" + resumeFile.season + " \u00b7 E" + resumeFile.episode;
                } else if (resume) {
                    playLabel = StatusFormatter.concat("Resume \u00b7 ", Durations.format(card.progress, card.runtime));
                } else {
                    playLabel = Intrinsics.a(card.kind, "film") ? "Play" : "Open";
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
                FontDecoderBase.append(buttons, FontDecoderBase.button(homeView.activity, playLabel, playIcon, true, false, 0, launchAction, 24));
                DetailsAction detailsAction = new DetailsAction(homeView, 3, card);
                FontDecoderBase.addChild(buttons, FontDecoderBase.button(homeView.activity, "Details", null, false, false, 0, detailsAction, 30),
                        FontDecoderBase.linearParams(0, 0, 0.0F, FontDecoderBase.dpToPx(14), 0, 0, 0, 247));
                if (hasFocus) {
                    buttons.getChildAt(0).requestFocus();
                }
            }
            // The rows are refreshed on every call, including when the layout was kept.
            continueRow.submit(continueList);
            showsRow.submit(shows);
            filmsRow.submit(films);
            Me latestMe = activity.getApp().me;
            String setupNote = latestMe != null && !latestMe.tmdbConfigured ? " \u00b7 TMDB not set up yet" : "";
            // For example, 12 films and 3 shows give "12 films · 3 shows". The setup note is added
            // only when me is known and not configured, and the text updates even while the box
            // section is hidden.
            countText.setText(home.filmCount + " films \u00b7 " + showCount + " shows" + setupNote);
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
        return this.currentScreen;
    }

    /**
     * Pausing hands a new HomeLoadTask to Coroutines.m on this screen's scope.
     */
    public void onPause() {
        Coroutines.m(this.scope, null, new HomeLoadTask(this, null), 3);
    }
}
