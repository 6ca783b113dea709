/*
 * Deferred button action with two modes fixed by the constructor. Mode 0 starts playback or opens
 * details for a home card. Mode 1 flips the watched state of a whole season. target, payload and
 * flag change meaning with the mode, so invoke casts them according to mode.
 */
package app.tv.ui;

import com.talvorix.braindance.tv.data.Card;
import com.talvorix.braindance.tv.data.FileView;
import com.talvorix.braindance.tv.data.Season;

import kotlin.Unit;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import java.util.ArrayList;

public final class LaunchAction implements Function0 {
    public final int mode;
    public final Object payload;
    public final Object target;
    /**
     * Holds the resume flag in mode 0 and the current watched flag in mode 1.
     */
    public final boolean flag;

    public LaunchAction(Card card, boolean resume, HomeView homeView) {
        this.mode = 0;
        this.target = card;
        this.flag = resume;
        this.payload = homeView;
    }

    public LaunchAction(MediaPanel mediaPanel, Season season, boolean watched) {
        this.mode = 1;
        this.target = mediaPanel;
        this.payload = season;
        this.flag = watched;
    }

    public final Object invoke() {
        switch (mode) {
            case 0:
                Card card = (Card) target;
                String file = card.file;
                String id = card.id;
                HomeView homeView = (HomeView) payload;
                // Details open when there is no file, or when the card is not being resumed and is
                // not a film. For example, a show card with a file that is not resumed opens
                // details, while a film with a file plays.
                if (file == null || (!flag && !Intrinsics.areEqual(card.kind, "film"))) {
                    ScreenUtils.openDetail(homeView, id);
                } else {
                    ScreenUtils.openPlayer(homeView, card.file, id);
                }
                return Unit.INSTANCE;
            default:
                Season season = (Season) payload;
                Iterable<FileView> episodes = season.episodes;
                ArrayList ids = new ArrayList(CollectionsKt.collectionSizeOrDefault(episodes, 10));
                for (FileView fileView : episodes) {
                    ids.add(fileView.id);
                }
                // The task receives the inverse of the current flag, so a watched season is marked
                // unwatched, together with every episode id in the season.
                BuildersKt.launch(((MediaPanel) target).scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SetWatchedTask((MediaPanel) target, !flag, ids));
                return Unit.INSTANCE;
        }
    }
}
