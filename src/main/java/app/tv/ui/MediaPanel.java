/*
 * Builds two different TV screens from one class, and the constructor picks which one: mode 0 is a
 * details page for one film or show, and mode 1 is a sortable poster grid for the film or show
 * library. The same fields hold different views and values in each mode, so getHeaderView, getContentView,
 * getRoute, onKey and onResume all switch on mode before reading them. In mode 0, onResume starts a
 * DetailsLoadTask, and showItem rebuilds the whole page from an Item into the container frame,
 * carrying focus and scroll position across the rebuild. In mode 1, the constructor builds the
 * toolbar and grid, and rebuildSortList redraws the sort chips against the saved sort key.
 */
package app.tv.ui;

import android.graphics.Typeface;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.leanback.widget.VerticalGridView;

import actions.ButtonAction;
import app.collections.ElementMapper;
import app.remote.HttpClient;
import app.remote.MediaFormat;
import app.tasks.DeferredTask;
import callbacks.ScreenCallback;

import coil.Coil;
import coil.ImageLoader;
import coil.request.ImageRequest;

import com.talvorix.braindance.tv.MainActivity;
import com.talvorix.braindance.tv.data.AudioTrack;
import com.talvorix.braindance.tv.data.FileView;
import com.talvorix.braindance.tv.data.Item;
import com.talvorix.braindance.tv.data.Meta;
import com.talvorix.braindance.tv.data.Season;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;
import java.util.Objects;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

/**
 * Fields are shared between modes with different types, so each one must be read only under the
 * mode that stored it; the field notes below give both meanings.
 */
public final class MediaPanel extends BaseScreen {
    public boolean loading;
    /**
     * 0 for the details constructor and 1 for the library constructor. It never changes after
     * construction.
     */
    public final int mode;
    /**
     * Item id in mode 0. In mode 1 it is "films" or "shows", which also forms the prefs key, e.g.
     * "sort-films".
     */
    public final String kind;
    /**
     * Integer season number in mode 0, where null lets showItem derive the season from the
     * playable episode. NavTab in mode 1, returned by getRoute.
     */
    public Object selection;
    /**
     * FrameLayout that showItem fills in mode 0. In mode 1 it is the current sort key string,
     * which rebuildSortList compares against each option.
     */
    public Object container;
    /**
     * In mode 0 this is the same frame as container and is what getContentView returns. In mode 1 it is
     * the count text placed at the start of the toolbar.
     */
    public final View root;
    /**
     * In mode 0 this is the main play button that getHeaderView returns, or null when nothing is
     * playable. In mode 1 it is the row of sort chips.
     */
    public LinearLayout sortList;
    /**
     * Item in mode 0, read by getRoute. CardAdapter in mode 1, whose items decide getHeaderView.
     */
    public Object data;
    /**
     * In mode 0 this is the selected season chip, the target of DPAD_UP from the first episode. In
     * mode 1 it is the message view, hidden at construction.
     */
    public View anchor;
    /**
     * Card list in mode 0, whose selected position survives rebuilds. Poster grid in mode 1.
     */
    public VerticalGridView grid;
    /**
     * In mode 0 this is the first episode card, which onKey compares with the focused view. In
     * mode 1 it is the whole screen layout returned by getContentView.
     */
    public LinearLayout panel;

    /**
     * Details-mode constructor. The frame starts empty and gets its content only when showItem
     * runs.
     */
    public MediaPanel(MainActivity act, String id, Integer selectedSeason) {
        super(act);
        this.mode = 0;
        this.kind = id;
        this.selection = selectedSeason;
        // One frame serves both as container, which showItem clears and refills, and as root,
        // which getContentView returns.
        FrameLayout frameLayout = new FrameLayout(act);
        this.container = frameLayout;
        this.root = frameLayout;
    }

    /**
     * Rebuilds the details page in five steps. It records the focused tag and grid position, then
     * works out the playable file and its button label. Next it collects the top-level rows into
     * cards in display order: hero, actions, progress, details, season section, then extras. It
     * then swaps a new card list into the container. Finally it restores the position and posts a
     * DeferredTask with the saved tag.
     */
    public static final void showItem(MediaPanel screen, Item item) {
        // Remember which tagged view had focus so it can be restored after the rebuild.
        View currentFocus = screen.activity.getCurrentFocus();
        Object tag;
        if (currentFocus != null) {
            // Focus that sits outside this screen's container is ignored, so a view from another
            // screen is never used as the tag to restore.
            if (!screen.containsView(currentFocus)) {
                currentFocus = null;
            }
            tag = currentFocus != null ? currentFocus.getTag() : null;
        } else {
            tag = null;
        }
        // Only String tags count. The views built here carry tags such as "main", "seen", "s:2"
        // and "e:<id>", which let the same logical view be found again after the rebuild.
        String focusTag = tag instanceof String ? (String) tag : null;
        // When nothing tagged is focused now, the tag of the screen's saved focus (savedFocus) is used instead.
        if (focusTag == null) {
            View lastFocus = screen.savedFocus;
            Object lastTag = lastFocus != null ? lastFocus.getTag() : null;
            focusTag = lastTag instanceof String ? (String) lastTag : null;
        }
        VerticalGridView previousGrid = screen.grid;
        // Captured before the grid is replaced. It is 0 on the first build, when there is no grid
        // yet.
        int selectedPosition = previousGrid != null ? previousGrid.getSelectedPosition() : 0;

        Meta meta = item.meta;
        ArrayList<FileView> allEpisodes = new ArrayList<>();
        List<Season> seasons = item.seasons;
        for (Season season : seasons) {
            allEpisodes.addAll(season.episodes);
        }
        boolean isShow = item.isShow();
        String next = item.next;
        FileView main = item.main;
        FileView playable;
        if (isShow) {
            FileView nextEpisode = null;
            for (FileView episode : allEpisodes) {
                if (Objects.equals(episode.id, next)) {
                    nextEpisode = episode;
                    break;
                }
            }
            playable = nextEpisode == null ? (FileView) CollectionsKt.firstOrNull(allEpisodes) : nextEpisode;
        } else {
            // For a film, the main file is played. When it is null, playable is null and no play
            // button is built.
            playable = main;
        }
        String playLabel;
        if (playable == null) {
            playLabel = "";
        } else {
            double pos = playable.pos;
            // Positions past 30 seconds count as resumable.
            if (!item.isShow()) {
                // Worked cases for a film: pos 45 gives "Resume · " followed by formatTimeLeft(45,
                // dur). Pos 10 on a watched file gives "Watch again". Exactly 30.0 is not
                // resumable, because the test is strict.
                if (pos > 30.0) {
                    playLabel = "Resume \u00b7 " + MediaFormat.formatTimeLeft(pos, playable.dur);
                } else {
                    playLabel = playable.watched ? "Watch again" : "Play";
                }
            } else {
                // Worked cases for season 2, episode 5: pos 120 gives "Resume S2 · E5". Pos 0 with
                // next set gives "Play S2 · E5". Pos 0 with next null gives "Watch again S2 · E5".
                playLabel = (pos > 30.0 ? "Resume " : next != null ? "Play " : "Watch again ") + "S" + playable.season
                        + " \u00b7 E" + playable.episode;
            }
        }

        // Each entry becomes one row of the card list, so its index is the position that
        // setSelectedPosition restores at the end.
        ArrayList cards = new ArrayList<>();
        MainActivity activity = screen.activity;
        FrameLayout hero = new FrameLayout(activity);
        hero.setClipChildren(false);
        FrameLayout heroImgBox = new FrameLayout(activity);
        heroImgBox.setBackground(new SegmentedRingDrawable(FontDecoderBase.getSmallRadius(), 0.0F, -16644849, 0, 28));
        heroImgBox.setForeground(new CutoutDrawable(FontDecoderBase.getSmallRadius()));
        String id = item.id;
        // The backdrop is loaded only when item.backdrop is set. Otherwise the box shows just its
        // ring background under the gradient overlay.
        if (item.backdrop) {
            TopCropImageView backdrop = new TopCropImageView(activity);
            HttpClient client = activity.getApp().getApi();
            // Art keys are the item id plus a suffix, e.g. id "abc" gives "abc-backdrop" here and
            // "abc-poster" for the poster.
            String backdropUrl = client.art(id + "-backdrop");
            ImageLoader imageLoader = Coil.imageLoader(backdrop.getContext());
            ImageRequest.Builder request = new ImageRequest.Builder(backdrop.getContext());
            request.data(backdropUrl);
            request.target(backdrop);
            request.size(1280, 720);
            imageLoader.enqueue(request.build());
            heroImgBox.addView(backdrop, FontDecoderBase.createFrameParams(MATCH_PARENT, MATCH_PARENT, 0, 0, 0, 0, 0, 124));
        }
        View gradientOverlay = new View(activity);
        Pair[] stops = new Pair[3];
        stops[0] = new Pair(0.0F, 1493238280);
        stops[1] = new Pair(0.6F, 855704072);
        stops[2] = new Pair(1.0F, -16711160);
        gradientOverlay.setBackground(new GradientBackground(true, stops));
        heroImgBox.addView(gradientOverlay, FontDecoderBase.createFrameParams(MATCH_PARENT, MATCH_PARENT, 0, 0, 0, 0, 0, 124));
        hero.addView(heroImgBox,
                FontDecoderBase.createFrameParams(MATCH_PARENT, FontDecoderBase.dpToPx(Integer.valueOf(360)), 0, 0, 0, 0, 0, 124));
        hero.addView(FontDecoderBase.createLogoBadge(activity),
                FontDecoderBase.createFrameParams(0, 0, Gravity.TOP | Gravity.END, 0, FontDecoderBase.dpToPx(Integer.valueOf(16)),
                        FontDecoderBase.dpToPx(Integer.valueOf(16)), 0, 75));
        FrameLayout posterBox = new FrameLayout(activity);
        posterBox.setBackground(new SegmentedRingDrawable(FontDecoderBase.getSmallRadius(), 1.0F * AppFonts.density, -16314326,
                -16114340, 16));
        posterBox.setForeground(new CutoutDrawable(FontDecoderBase.getSmallRadius()));
        // Without poster art, the poster box shows the item title instead.
        if (item.poster) {
            ImageView poster = new ImageView(activity);
            poster.setScaleType(ImageView.ScaleType.CENTER_CROP);
            String posterUrl = activity.getApp().getApi().art(id + "-poster");
            ImageLoader imageLoader = Coil.imageLoader(poster.getContext());
            ImageRequest.Builder request = new ImageRequest.Builder(poster.getContext());
            request.data(posterUrl);
            request.target(poster);
            request.size(FontDecoderBase.dpToPx(170), FontDecoderBase.dpToPx(255));
            imageLoader.enqueue(request.build());
            posterBox.addView(poster, FontDecoderBase.createFrameParams(MATCH_PARENT, MATCH_PARENT, 0, 0, 0, 0, 0, 124));
        } else {
            TextView posterTitle = FontDecoderBase.createTextViewWithTypeface(screen.activity, item.title, 19, -16114340,
                    null, 3, 8);
            // The title is centred within the poster box.
            posterTitle.setGravity(Gravity.CENTER);
            posterBox.addView(posterTitle, FontDecoderBase.createFrameParams(MATCH_PARENT, MATCH_PARENT, 0, 0, 0, 0, 0, 124));
        }

        ViewGroup tags = new FlowLayout(activity);
        Integer year = item.year;
        String yearText = year != null ? year.toString() : null;
        String cert = meta.cert;
        // An empty certificate is turned into null so that it is treated like the other missing
        // tag values.
        if (cert.length() == 0) {
            cert = null;
        }
        String extent;
        // A film shows the runtime of its main file. A show shows "N seasons" only when there is
        // more than one season, e.g. 3 gives "3 seasons", so a one-season show gets no extent tag.
        if (!item.isShow()) {
            extent = main != null ? MediaFormat.formatMinutes(main.dur) : null;
        } else if (seasons.size() > 1) {
            extent = seasons.size() + " seasons";
        } else {
            extent = null;
        }
        Number rating = meta.rating;
        // The tags are year, certificate, extent and rating, followed by the first three
        // genres. A rating of 8 renders as "★ 8.0" because doubleValue is
        // concatenated.
        for (String tagText : (List<String>) CollectionsKt.plus((java.util.Collection) CollectionsKt.listOfNotNull(new String[]{yearText, cert, extent,
                rating != null ? "\u2605 " + rating.doubleValue() : null}), (Iterable) CollectionsKt.take(meta.genres, 3))) {
            tags.addView(screen.buildTag(tagText, false));
        }
        // Both badges are inserted at the same index, which is capped at 2. With tags [2019,
        // PG-13, 2h], the tomato badge goes to index 2 and IMDb then also goes to index 2, giving
        // [2019, PG-13, IMDb, 🍅, 2h].
        int badgeIndex = Math.min(2, tags.getChildCount());
        Number rottenTomatoes = item.rt;
        if (rottenTomatoes != null) {
            tags.addView(screen.buildBadge("\ud83c\udf45 " + rottenTomatoes.intValue() + "%", -38070), badgeIndex);
        }
        Number imdbRating = item.imdb;
        if (imdbRating != null) {
            tags.addView(screen.buildBadge(
                    "IMDb ".concat(String.format(Locale.US, "%.1f", imdbRating.doubleValue())), -670440), badgeIndex);
        }
        // Technical tags appear for films only: resolution, HDR and upper-cased audio language.
        // The audio part becomes "" when there is no track or language, and the length check below
        // then drops it like any other empty part.
        if (!item.isShow() && main != null) {
            AudioTrack track = (AudioTrack) CollectionsKt.firstOrNull(main.audio);
            String language;
            String audio;
            if (track != null && (language = track.lang) != null) {
                audio = language.toUpperCase(Locale.ROOT);
            } else {
                audio = "";
            }
            Iterable techParts = CollectionsKt.listOf(new String[]{main.res, main.hdr, audio});
            ArrayList<String> nonEmptyParts = new ArrayList<>();
            for (Object part : techParts) {
                if (((String) part).length() > 0) {
                    nonEmptyParts.add((String) part);
                }
            }
            for (String part : nonEmptyParts) {
                tags.addView(screen.buildTag(part, true));
            }
        }

        String kindLabel = item.isShow() ? "04 // SHOW" : "03 // FILM";
        TextView kindView = FontDecoderBase.createMonoTextView(0.14F, -11895809, 40, activity, null, kindLabel, 12);
        TextView titleView = FontDecoderBase.createTextViewWithTypeface(screen.activity, item.title, 48, 0, null, 2, 12);
        titleView.setPadding(0, FontDecoderBase.dpToPx(6), 0, FontDecoderBase.dpToPx(6));
        LinearLayout info = FontDecoderBase.createVerticalLinear(activity, kindView, titleView);
        FontDecoderBase.addViewWithParams(info, tags, FontDecoderBase.createMarginParams(MATCH_PARENT, WRAP_CONTENT, 0.0F, 0, 0, 0, 0, 252));
        // The poster and the info column line up on their bottom edges.
        LinearLayout heroRow = new LinearLayout(activity);
        heroRow.setOrientation(LinearLayout.HORIZONTAL);
        heroRow.setGravity(Gravity.BOTTOM);
        FontDecoderBase.addViewWithParams(heroRow, posterBox, FontDecoderBase.createMarginParams(
                FontDecoderBase.dpToPx(170), FontDecoderBase.dpToPx(255), 0.0F, 0, 0, 0, 0, 252));
        FontDecoderBase.addViewWithParams(heroRow, info, FontDecoderBase.createMarginParams(0, WRAP_CONTENT, 1.0F,
                FontDecoderBase.dpToPx(22), 0, 0, FontDecoderBase.dpToPx(4), 176));
        hero.addView(heroRow, FontDecoderBase.createFrameParams(MATCH_PARENT, WRAP_CONTENT, Gravity.BOTTOM, FontDecoderBase.dpToPx(Integer.valueOf(24)), 0,
                FontDecoderBase.dpToPx(Integer.valueOf(24)), 0, 80));
        // The hero card takes the full width and is a fixed 420dp tall.
        hero.setLayoutParams(new ViewGroup.MarginLayoutParams(MATCH_PARENT, FontDecoderBase.dpToPx(Integer.valueOf(420))));
        cards.add(hero);

        LinearLayout actionRow = new LinearLayout(activity);
        actionRow.setOrientation(LinearLayout.HORIZONTAL);
        actionRow.setClipChildren(false);
        actionRow.setPadding(FontDecoderBase.dpToPx(4), FontDecoderBase.dpToPx(22), 0, FontDecoderBase.dpToPx(6));
        // These three fields are cleared first so that they never point at views from the previous
        // build. Each is set again only if its view is built this time.
        screen.sortList = null;
        screen.panel = null;
        screen.anchor = null;
        // The main button is stored in sortList, and getHeaderView returns it in mode 0. With
        // nothing playable, getHeaderView therefore returns null.
        if (playable != null) {
            LinearLayout mainButton = FontDecoderBase.createOptionRow(screen.activity, playLabel, Icons.play, true, false, 0,
                    new ItemAction(screen, playable, item, 0), 24);
            mainButton.setTag("main");
            FontDecoderBase.addViewWithDefaultParams(actionRow, mainButton);
            screen.sortList = mainButton;
        }
        // Restart and watched buttons appear only for a film with a main file. Restart also needs
        // pos above 30, the same threshold that makes the label say "Resume".
        if (!item.isShow() && main != null) {
            if (main.pos > 30.0) {
                View restartButton = FontDecoderBase.createOptionRow(screen.activity, "From the start", Icons.replay,
                        false, false, 0, new ItemAction(screen, main, item, 1), 28);
                restartButton.setTag("restart");
                FontDecoderBase.addViewWithParams(actionRow, restartButton,
                        FontDecoderBase.createMarginParams(0, 0, 0.0F, FontDecoderBase.dpToPx(14), 0, 0, 0, 247));
            }
            // The label follows the current state. ButtonAction code 4 carries the main file.
            String seenLabel = main.watched ? "Mark unwatched" : "Mark watched";
            View seenButton = FontDecoderBase.createOptionRow(screen.activity, seenLabel, Icons.check, false, false, 0,
                    new ButtonAction(screen, 4, main), 28);
            seenButton.setTag("seen");
            FontDecoderBase.addViewWithParams(actionRow, seenButton,
                    FontDecoderBase.createMarginParams(0, 0, 0.0F, FontDecoderBase.dpToPx(14), 0, 0, 0, 247));
        }
        cards.add(actionRow);
        // The film progress bar uses the same 30-second threshold and is 720dp wide.
        if (!item.isShow() && main != null) {
            double pos = main.pos;
            if (pos > 30.0) {
                FrameLayout progressBox = new FrameLayout(activity);
                progressBox.setPadding(FontDecoderBase.dpToPx(4), FontDecoderBase.dpToPx(18), 0, 0);
                ProgressBar progressBar = new ProgressBar(activity, false, -15522214, 2);
                progressBar.setPlayed(MediaFormat.progressFraction(pos, main.dur));
                progressBox.addView(progressBar, FontDecoderBase.createFrameParams(
                        FontDecoderBase.dpToPx(Integer.valueOf(720)), FontDecoderBase.dpToPx(Integer.valueOf(4)),
                        0, 0, 0, 0, 0, 124));
                cards.add(progressBox);
            }
        }

        LinearLayout details = FontDecoderBase.createVerticalLinear(activity);
        details.setPadding(FontDecoderBase.dpToPx(4), 0, 0, 0);
        // Tagline and overview are added only when non-empty, so an item without them goes
        // straight to the credits.
        if (meta.tagline.length() > 0) {
            Typeface taglineFace = Typeface.create(AppFonts.sairaMedium, Typeface.ITALIC);
            FontDecoderBase.addViewWithParams(details,
                    FontDecoderBase.createDefaultTextView(screen.activity, meta.tagline, 17, taglineFace, -2825985, 0.0F,
                            0, 16),
                    FontDecoderBase.createMarginParams(FontDecoderBase.dpToPx(980), WRAP_CONTENT, 0.0F, 0,
                            FontDecoderBase.dpToPx(18), 0, 0, 236));
        }
        if (meta.overview.length() > 0) {
            TextView overviewView = FontDecoderBase.createDefaultTextView(screen.activity, meta.overview, 17, AppFonts.saira,
                    -3944986, 0.0F, 0, 16);
            overviewView.setLineSpacing(0.0F, 1.3F);
            FontDecoderBase.addViewWithParams(details, overviewView, FontDecoderBase.createMarginParams(
                    FontDecoderBase.dpToPx(980), WRAP_CONTENT, 0.0F, 0, FontDecoderBase.dpToPx(8), 0, 0, 236));
        }
        // Credits are collected as label/value pairs in the order Directed, Created, Starring.
        // Each list is joined with ", ", and empty lists are skipped.
        ArrayList<Pair> credits = new ArrayList<>(10);
        if (!meta.directors.isEmpty()) {
            String directors = String.join(", ", meta.directors);
            credits.add(new Pair("Directed by", directors));
        }
        if (!meta.creators.isEmpty()) {
            String creators = String.join(", ", meta.creators);
            credits.add(new Pair("Created by", creators));
        }
        List cast = meta.cast;
        if (!cast.isEmpty()) {
            String starring = CollectionsKt.joinToString(CollectionsKt.take(cast, 6), ", ", "", "", -1, "...", new ElementMapper(7));
            credits.add(new Pair("Starring", starring));
        }
        ListIterator creditIterator = credits.listIterator(0);
        while (true) {
            ListIterator creditCursor = creditIterator;
            if (!creditCursor.hasNext()) {
                break;
            }
            // Each pair becomes one row: the label with a trailing space, then the value in a
            // dimmer colour.
            Pair credit = (Pair) creditCursor.next();
            String label = (String) credit.getFirst();
            String value = (String) credit.getSecond();
            TextView labelView = FontDecoderBase.createDefaultTextView(screen.activity, label + " ", 15, AppFonts.sairaSemi, -1643265,
                    0.0F, 0, 48);
            FontDecoderBase.addViewWithParams(details,
                    FontDecoderBase.createRowLayout(screen.activity, new View[]{labelView,
                            FontDecoderBase.createDefaultTextView(screen.activity, value, 15, AppFonts.saira, -8023373, 0.0F, 0,
                                    48)}, 0),
                    FontDecoderBase.createMarginParams(0, 0, 0.0F, 0, FontDecoderBase.dpToPx(6), 0, 0, 239));
        }
        cards.add(details);

        // The season is chosen in order: first the requested selection, then the playable file's
        // season, then a fallback from seasons. With selection null and the playable episode in
        // season 2, the season numbered 2 is used.
        Season season = null;
        for (Season candidate : seasons) {
            Integer wanted = (Integer) screen.selection;
            if (wanted == null) {
                wanted = playable != null ? playable.season : null;
            }
            if (wanted != null && candidate.seasonNumber == wanted.intValue()) {
                season = candidate;
                break;
            }
        }
        if (season == null) {
            season = (Season) CollectionsKt.firstOrNull(seasons);
        }
        if (item.isShow() && season != null) {
            List<FileView> episodes = season.episodes;
            // An empty season leaves allWatched true, so its button reads "Mark unwatched".
            boolean allWatched = true;
            for (FileView episode : episodes) {
                if (!episode.watched) {
                    allWatched = false;
                    break;
                }
            }
            int number = season.seasonNumber;
            String code = "S" + number;
            String name = season.name;
            // Unnamed seasons get a name from their number: 3 gives "Season 3" and 0 gives
            // "Specials". Chips below use only "Season " + number, so season 0 shows as "Season 0"
            // there.
            if (name.length() == 0) {
                if (number > 0) {
                    name = "Season " + number;
                } else {
                    name = "Specials";
                }
            }
            String seasonSeenLabel = !allWatched ? "Mark season watched" : "Mark unwatched";
            View seasonSeenButton = FontDecoderBase.createOptionRow(screen.activity, seasonSeenLabel, null, false, true, 0,
                    new LaunchAction(screen, season, allWatched), 22);
            seasonSeenButton.setTag("seasonseen");
            cards.add(FontDecoderBase.createSectionHeader(activity, code, name, seasonSeenButton));
            // Season chips appear only when there is more than one season. Each is tagged
            // "s:<number>", and the current one is stored in anchor for onKey.
            if (seasons.size() > 1) {
                HorizontalScrollView seasonScroller = new HorizontalScrollView(activity);
                seasonScroller.setHorizontalScrollBarEnabled(false);
                seasonScroller.setClipChildren(false);
                seasonScroller.setClipToPadding(false);
                LinearLayout seasonChips = new LinearLayout(activity);
                seasonChips.setOrientation(LinearLayout.HORIZONTAL);
                seasonChips.setPadding(FontDecoderBase.dpToPx(4), FontDecoderBase.dpToPx(6), FontDecoderBase.dpToPx(4),
                        FontDecoderBase.dpToPx(6));
                seasonChips.setClipChildren(false);
                for (Season other : seasons) {
                    String chipLabel = other.name;
                    int otherNumber = other.seasonNumber;
                    if (chipLabel.length() == 0) {
                        chipLabel = "Season " + otherNumber;
                    }
                    View chip = FontDecoderBase.createToggleRow(activity, chipLabel, otherNumber == number, null,
                            new ButtonAction(screen, 5, other));
                    chip.setTag("s:" + otherNumber);
                    if (otherNumber == number) {
                        screen.anchor = chip;
                    }
                    FontDecoderBase.addViewWithParams(seasonChips, chip,
                            FontDecoderBase.createMarginParams(0, 0, 0.0F, 0, 0, FontDecoderBase.dpToPx(8), 0, 223));
                }
                seasonScroller.addView(seasonChips);
                cards.add(seasonScroller);
            }
            // The first episode card is stored in panel. onKey uses it to send DPAD_UP up to the
            // season chip.
            for (FileView episode : episodes) {
                LinearLayout episodeCard = screen.buildEpisodeCard(episode, new ItemAction(screen, episode, item, 2));
                if (screen.panel == null) {
                    screen.panel = episodeCard;
                }
                cards.add(episodeCard);
            }
        }
        List extras = item.extras;
        if (!extras.isEmpty()) {
            cards.add(FontDecoderBase.createSectionHeader(activity, "+", "Extras", null));
            CardAdapter extrasAdapter = new CardAdapter(FontDecoderBase.dpToPx(190), true,
                    new DiscoverCallback(activity.getApp().getApi()), new ElementMapper(8), new FileActionCallback(screen, 1, item),
                    null, false, 96);
            extrasAdapter.setItems(extras);
            FontDecoderBase.dpToPx(190);
            cards.add(FontDecoderBase.createHorizontalGrid(activity, extrasAdapter,
                    ScreenUtils.itemHeight(FontDecoderBase.dpToPx(Integer.valueOf(190)), true, false),
                    FontDecoderBase.dpToPx(Integer.valueOf(16))));
        }
        // The previous card list is removed, and the new one becomes screen.grid, so the next
        // rebuild reads its selection.
        FrameLayout container = (FrameLayout) screen.container;
        container.removeAllViews();
        VerticalGridView cardList = FontDecoderBase.createListGrid(activity, cards);
        screen.grid = cardList;
        container.addView(cardList, FontDecoderBase.createFrameParams(MATCH_PARENT, MATCH_PARENT, 0, 0, 0, 0, 0, 124));
        // Restoration runs only when there is a tag to restore or the frame is already on screen.
        // The old position is capped at the last card: a previous 7 with 5 cards selects 4. The
        // DeferredTask is posted, so it runs on the UI thread after this call returns.
        if (focusTag != null || container.isAttachedToWindow()) {
            cardList.setSelectedPosition(RangesKt.coerceAtMost(selectedPosition, cards.size() - 1));
            container.post(new DeferredTask(focusTag, 18, screen));
        }
    }

    /**
     * In mode 1, an empty library sends focus to the first sort chip, so focus still lands
     * somewhere before any posters exist.
     */
    @Override
    public final View getHeaderView() {
        switch (mode) {
            case 0:
                return sortList;
            default:
                return ((CardAdapter) data).items.size() > 0 ? grid : sortList.getChildAt(0);
        }
    }

    @Override
    public final View getContentView() {
        switch (mode) {
            case 0:
                return (FrameLayout) root;
            default:
                return panel;
        }
    }

    /**
     * Mode 0 reports Shows only when data holds a show item. A null item falls to Films.
     */
    @Override
    public final NavTab getRoute() {
        switch (mode) {
            case 0: {
                Item item = (Item) this.data;
                return item != null && item.isShow() ? NavTab.Shows : NavTab.Films;
            }
            default:
                return (NavTab) selection;
        }
    }

    /**
     * In mode 0, the key is consumed only when the season chip actually takes focus. Otherwise
     * false is returned and default navigation proceeds.
     */
    @Override
    public boolean onKey(KeyEvent event) {
        switch (mode) {
            case 0: {
                boolean handled = false;
                // DPAD_UP from the first episode jumps to the selected season chip.
                if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
                    View currentFocus = activity.getCurrentFocus();
                    if (currentFocus != null && currentFocus == panel) {
                        // anchor is null for films and one-season shows, so the key is not
                        // consumed there.
                        View seasonChip = (LinearLayout) this.anchor;
                        if (seasonChip != null && seasonChip.requestFocus()) {
                            handled = true;
                        }
                    }
                }
                return handled;
            }
            default:
                return super.onKey(event);
        }
    }

    /**
     * Each time the screen is shown, each mode launches its own loader task, DetailsLoadTask or
     * LibraryLoadTask, in scope.
     */
    @Override
    public final void onResume() {
        switch (mode) {
            case 0: {
                DetailsLoadTask task = new DetailsLoadTask(this);
                BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, task);
                return;
            }
            default: {
                LibraryLoadTask task = new LibraryLoadTask(this);
                BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, task);
                return;
            }
        }
    }

    /**
     * Used in mode 1, where container holds the sort key. The method rebuilds one chip per pair in
     * ScreenUtils.sortOptions. Each chip is tagged "sort:<value>" and marked selected when its
     * value equals container. ButtonAction code 6 carries that value.
     */
    public void rebuildSortList() {
        LinearLayout sortList = this.sortList;
        // The focused chip's tag is read before removeAllViews, because removing the chips loses
        // focus.
        View focused = sortList.findFocus();
        Object focusTag = focused != null ? focused.getTag() : null;
        sortList.removeAllViews();
        for (Pair sortOption : (List<Pair>) ScreenUtils.sortOptions) {
            String sortValue = (String) sortOption.getFirst();
            String label = (String) sortOption.getSecond();
            boolean selected = Objects.equals(container, sortValue);
            ButtonAction action = new ButtonAction(this, sortValue, 6);
            View chip = FontDecoderBase.createToggleRow(this.activity, label, selected, null, action);
            chip.setTag("sort:" + sortValue);
            FontDecoderBase.addViewWithParams(sortList, chip,
                    FontDecoderBase.createMarginParams(0, 0, 0.0F, FontDecoderBase.dpToPx(10), 0, 0, 0, 247));
        }
        // Focus is restored only if a chip had it before, so a rebuild never pulls focus away from
        // the grid.
        if (focusTag != null) {
            View focusTarget = sortList.findViewWithTag(focusTag);
            if (focusTarget != null) {
                focusTarget.requestFocus();
            }
        }
    }

    /**
     * Builds one horizontal episode row: a 210x118dp thumbnail with optional still, watched badge
     * and progress strip, beside a text column. Clicks go to action through ClickDispatcher. The
     * card is tagged "e:<id>" so showItem can refocus it.
     */
    public LinearLayout buildEpisodeCard(FileView epi, ItemAction action) {
        MainActivity activity = this.activity;
        FrameLayout thumb = new FrameLayout(activity);
        thumb.setBackground(new SegmentedRingDrawable(FontDecoderBase.getPillRadius(), 0.0F, -16314326, 0, 28));
        thumb.setForeground(FontDecoderBase.createSelectorDrawable(FontDecoderBase.getPillRadius()));
        // Here the still key itself is passed to art, without the id-plus-suffix form used for
        // posters.
        if (epi.still != null) {
            ImageView still = new ImageView(activity);
            still.setScaleType(ImageView.ScaleType.CENTER_CROP);
            String stillUrl = activity.getApp().getApi().art(epi.still);
            ImageLoader imageLoader = Coil.imageLoader(still.getContext());
            ImageRequest.Builder request = new ImageRequest.Builder(still.getContext());
            request.data(stillUrl);
            request.target(still);
            request.size(FontDecoderBase.dpToPx(210), FontDecoderBase.dpToPx(118));
            imageLoader.enqueue(request.build());
            thumb.addView(still, FontDecoderBase.createFrameParams(MATCH_PARENT, MATCH_PARENT, 0, 0, 0, 0, 0, 124));
        }
        boolean watched = epi.watched;
        if (watched) {
            FrameLayout watchedBadge = new FrameLayout(activity);
            watchedBadge.setBackground(new SegmentedRingDrawable(FontDecoderBase.getPillRadius(), 0.0F, -15582577, 0, 28));
            watchedBadge.addView(FontDecoderBase.createIconView(activity, Icons.check, -1, Integer.valueOf(15)),
                    FontDecoderBase.createFrameParams(FontDecoderBase.dpToPx(Integer.valueOf(15)),
                            FontDecoderBase.dpToPx(Integer.valueOf(15)), Gravity.CENTER, 0, 0, 0, 0, 120));
            thumb.addView(watchedBadge,
                    FontDecoderBase.createFrameParams(FontDecoderBase.dpToPx(Integer.valueOf(24)),
                            FontDecoderBase.dpToPx(Integer.valueOf(24)), Gravity.TOP | Gravity.END, 0,
                            FontDecoderBase.dpToPx(Integer.valueOf(8)), FontDecoderBase.dpToPx(Integer.valueOf(8)), 0, 72));
        }
        double pos = epi.pos;
        double dur = epi.dur;
        // Progress shows for any started episode that is not watched. Unlike the 30-second resume
        // threshold used elsewhere, pos 1 is enough.
        if (pos > 0.0 && !watched) {
            FrameLayout progressContainer = new FrameLayout(activity);
            progressContainer.setBackgroundColor(-1946157056);
            progressContainer.setPadding(FontDecoderBase.dpToPx(2), FontDecoderBase.dpToPx(1), FontDecoderBase.dpToPx(2),
                    FontDecoderBase.dpToPx(1));
            ProgressBar progressBar = new ProgressBar(activity, true, 0, 4);
            progressBar.setPlayed(MediaFormat.progressFraction(pos, dur));
            progressContainer.addView(progressBar, FontDecoderBase.createFrameParams(MATCH_PARENT, MATCH_PARENT, 0, 0, 0, 0, 0, 124));
            thumb.addView(progressContainer,
                    FontDecoderBase.createFrameParams(MATCH_PARENT, FontDecoderBase.dpToPx(Integer.valueOf(5)), Gravity.BOTTOM, 0, 0, 0, 0, 120));
        }
        // Episode code examples: episode 3 with end 4 gives "E3–4", episode 3 alone gives "E3",
        // and a null episode gives "E".
        Object episodeNumber = epi.episode;
        Object shownNumber = episodeNumber == null ? "" : episodeNumber;
        Integer episodeEnd = epi.episodeEnd;
        String range = episodeEnd != null ? "\u2013" + episodeEnd : "";
        String code = "E" + shownNumber + range;
        TextView codeView = FontDecoderBase.createMonoTextView(0.08F, -11895809, 32, activity, AppFonts.monoBold, code, 13);
        int titleColor = watched ? -8023373 : -1643265;
        TextView titleView = FontDecoderBase.createDefaultTextView(this.activity, epi.title, 18, AppFonts.sairaSemi, titleColor, 0.0F,
                0, 48);
        // The parts are runtime, aired year (first 4 characters), resolution and HDR. Empty
        // parts are dropped before joining with " · ", so ["X", "", "1080p"] gives "X · 1080p".
        Iterable metaParts = CollectionsKt.listOf(new String[]{MediaFormat.formatMinutes(dur), StringsKt.take(epi.air, 4), epi.res,
                epi.hdr});
        ArrayList<String> nonEmptyParts = new ArrayList<>();
        for (Object part : metaParts) {
            if (((String) part).length() > 0) {
                nonEmptyParts.add((String) part);
            }
        }
        String metaText = String.join(" \u00b7 ", nonEmptyParts);
        TextView metaView = FontDecoderBase.createMonoTextView(0.0F, -8023373, 32, this.activity, AppFonts.mono, metaText, 12);
        metaView.setPadding(0, FontDecoderBase.dpToPx(2), 0, FontDecoderBase.dpToPx(4));
        LinearLayout textColumn = FontDecoderBase.createVerticalLinear(activity, codeView, titleView, metaView,
                FontDecoderBase.createDefaultTextView(this.activity, epi.overview, 14, AppFonts.saira, -8023373, 0.0F, 3, 16));
        LinearLayout card = new LinearLayout(activity);
        card.setOrientation(LinearLayout.HORIZONTAL);
        card.setClipChildren(false);
        card.setPadding(FontDecoderBase.dpToPx(6), FontDecoderBase.dpToPx(6), FontDecoderBase.dpToPx(6),
                FontDecoderBase.dpToPx(6));
        FontDecoderBase.addViewWithParams(card, thumb, FontDecoderBase.createMarginParams(FontDecoderBase.dpToPx(210),
                FontDecoderBase.dpToPx(118), 0.0F, 0, 0, 0, 0, 252));
        FontDecoderBase.addViewWithParams(card, textColumn,
                FontDecoderBase.createMarginParams(0, WRAP_CONTENT, 1.0F, FontDecoderBase.dpToPx(18), 0, 0, 0, 240));
        card.setTag("e:" + epi.id);
        card.setClickable(true);
        card.setOnClickListener(new ClickDispatcher(action, 0));
        // The focus listener gets the thumbnail, a scale of 1.04 and a ScreenCallback wrapping
        // this card.
        ScreenCallback focusCallback = new ScreenCallback(6, card);
        card.setFocusable(true);
        card.setOnFocusChangeListener(new FocusScaleListener(thumb, 1.04F, focusCallback));
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(MATCH_PARENT, WRAP_CONTENT);
        params.setMargins(0, FontDecoderBase.dpToPx(4), 0, FontDecoderBase.dpToPx(4));
        card.setLayoutParams(params);
        return card;
    }

    /**
     * extra picks the brighter text colour and the alternate stroke. The technical tags in
     * showItem pass true, and the ordinary tags pass false.
     */
    public TextView buildTag(String txt, boolean extra) {
        int textColor = extra ? -2825985 : -8023373;
        TextView view = FontDecoderBase.createMonoTextView(0.02F, textColor, 32, activity, AppFonts.monoMedium, txt, 13);
        view.setBackground(new SegmentedRingDrawable(0.0F, 1.0F * AppFonts.density, -16644849,
                extra ? -16114340 : -15522214, 16));
        view.setPadding(FontDecoderBase.dpToPx(8), FontDecoderBase.dpToPx(4), FontDecoderBase.dpToPx(8),
                FontDecoderBase.dpToPx(4));
        return view;
    }

    /**
     * Walks up the parent chain until it meets the container. It returns false on null input or
     * once a parent is not a View, as at the window root.
     */
    public boolean containsView(View view) {
        while (view != null) {
            if (view == (FrameLayout) container) {
                return true;
            }
            ViewParent parent = view.getParent();
            view = parent instanceof View ? (View) parent : null;
        }
        return false;
    }

    public TextView buildBadge(String txt, int color) {
        TextView view = FontDecoderBase.createMonoTextView(0.02F, color, 32, activity, AppFonts.monoMedium, txt, 13);
        // Stroke uses the badge color at reduced alpha.
        view.setBackground(new SegmentedRingDrawable(0.0F, 1.0F * AppFonts.density, -16644849,
                color & 0xffffff | 0x73000000, 16));
        view.setPadding(FontDecoderBase.dpToPx(8), FontDecoderBase.dpToPx(4), FontDecoderBase.dpToPx(8),
                FontDecoderBase.dpToPx(4));
        return view;
    }

    /**
     * Library-mode constructor. The saved sort key defaults to "title", and the count text shows
     * "… films" or "… shows" until a load replaces it.
     */
    public MediaPanel(MainActivity act, boolean films) {
        super(act);
        this.mode = 1;
        this.selection = films ? NavTab.Films : NavTab.Shows;
        this.kind = films ? "films" : "shows";
        this.container = act.getApp().getPrefs().getString("sort-".concat(kind), "title");
        String countText = "\u2026 ".concat(kind);
        this.root = FontDecoderBase.createMonoTextView(0.02F, -8023373, 32, act, AppFonts.mono, countText, 14);
        LinearLayout sortLayout = new LinearLayout(act);
        sortLayout.setOrientation(LinearLayout.HORIZONTAL);
        sortLayout.setClipChildren(false);
        this.sortList = sortLayout;
        CardAdapter adapter = new CardAdapter(FontDecoderBase.dpToPx(136), false,
                new DiscoverCallback(1, act.getApp().getApi(), HttpClient.class, "art",
                        "art(Ljava/lang/String;)Ljava/lang/String;", 0, 7),
                PosterDataMapper.posterMapper, new ScreenCallback(7, this), null, false, 96);
        this.data = adapter;
        View messageView = FontDecoderBase.createMessageView(act, "", false);
        this.anchor = messageView;
        // Column count example at 1dp = 1px on a 1920px screen: spare = 1920 - 108 - 16 = 1796,
        // and (1796 + 18) / (136 + 18) = 1814 / 154 = 11 by integer division. Math.max keeps at
        // least one column on narrow screens.
        int spareWidth = act.getResources().getDisplayMetrics().widthPixels - FontDecoderBase.dpToPx(108)
                - FontDecoderBase.dpToPx(16);
        int spacing = FontDecoderBase.dpToPx(18);
        int perRow = Math.max(1, (spareWidth + spacing) / (FontDecoderBase.dpToPx(Integer.valueOf(136)) + spacing));
        VerticalGridView verticalGridView = this.grid = FontDecoderBase.createVerticalGrid(act, adapter, perRow, spacing,
                FontDecoderBase.dpToPx(22));
        View header = FontDecoderBase.createScreenHeader(act, films ? "03 // films" : "04 // shows", films ? "Films" : "Shows");
        root.setLayoutParams(FontDecoderBase.createMarginParams(FontDecoderBase.dpToPx(110), 0, 0.0F, 0, 0, 0, 0, 254));
        ViewGroup toolbar = FontDecoderBase.createRowLayout(act, new View[]{root, sortLayout}, 0);
        toolbar.setClipChildren(false);
        LinearLayout panelLayout = FontDecoderBase.createVerticalLinear(act, header, toolbar, messageView);
        panelLayout.setClipChildren(false);
        FontDecoderBase.addViewWithParams(panelLayout, FontDecoderBase.createGridFrame(act, verticalGridView),
                FontDecoderBase.createMarginParams(MATCH_PARENT, 0, 1.0F, 0, 0, 0, 0, 248));
        this.panel = panelLayout;
        // The message view takes no space until it is shown.
        messageView.setVisibility(View.GONE);
        // Called last, because it reads sortList and the sort key in container, both set above.
        rebuildSortList();
    }
}
