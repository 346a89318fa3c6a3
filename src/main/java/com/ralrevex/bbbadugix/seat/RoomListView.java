/*
 * Shows the scrollable room list and its scroll bar. Each RoomListItem in items is drawn through
 * the CHANNEL_SELECTION00+i button with the same index i. resetScroll sets up the buttons and
 * clears the list, addItem appends rows and recomputes maxScroll, and enable turns on input and
 * drawing. handleDrag turns touch movement into scrollOffset and firstVisible. draw repositions,
 * clips and culls the rows every frame. tryJoin checks tapped rows against the balance limit and
 * kick cooldown before selectItem sends the join request, and refreshSelected then marks the
 * joined room as full.
 */
package com.ralrevex.bbbadugix.seat;

import android.content.SharedPreferences;
import android.graphics.RectF;

import com.ralrevex.engine.util.ObjectList;
import com.ralrevex.engine.util.TouchEvent;
import com.ralrevex.bbbadugix.GD;
import com.ralrevex.bbbadugix.R;
import com.ralrevex.bbbadugix.UiElement;
import com.ralrevex.bbbadugix.render.ActionMode;
import com.ralrevex.bbbadugix.render.Button;
import com.ralrevex.bbbadugix.render.ButtonState;
import com.ralrevex.bbbadugix.render.Color;
import com.ralrevex.bbbadugix.render.Sprite;
import com.ralrevex.bbbadugix.render.TextFlags;
import com.ralrevex.bbbadugix.render.Vector3;
import com.ralrevex.bbbadugix.resource.ImageId;
import com.ralrevex.bbbadugix.savedata.RoomListItem;

import java.util.Date;

import javax.microedition.khronos.opengles.GL11;

public final class RoomListView {
    private GD game = null;
    
    // X축 및 Y축 배율
    private final float scaleX = 1;
    private final float scaleY = -1;
    
    private Color highlightColor = new Color(0.8f, 0.7f, 0.3f, 1.0f);
    private Color shadowColor = new Color(0.0f, 0.0f, 0.0f, 0.7f);

    // 상수 정의
    private final float cullMargin = 50;           // 컬링 마진

    // 시작 위치 상수
    private final float leftX = 2.5F;               // 왼쪽 여백
    /**
     * Row i's y at scrollOffset 0. For example, row 2 sits at 36 - 56*2 = -76.
     */
    private final float topY = 36;                  // 상단 위치
    private final float rowHeight = 56;             // 행 높이
    /**
     * Upper visible edge: a row whose top (y + 25) rises above 64 is clipped by the excess.
     */
    private final float labelOffset = 64;           // 라벨 오프셋

    // 가시 영역 경계 상수
    private final float bottomY = -216;

    // 스크롤링 설정
    private final int visibleRows = 8;
    /**
     * Lower clamp for scrollOffset. It also widens the range used to place the scroll bar, which
     * is maxScroll - overscroll.
     */
    private final float overscroll = -25;           // 오버스크롤

    /**
     * Set by addItem to rowHeight * (count - 5). With 8 rows it is 168; with fewer than 5 rows it
     * is negative.
     */
    private float maxScroll = 0;                   

    // 스크롤바 위치 상수
    private final float scrollBarX = 376;
    /**
     * x at which draw renders a second copy of the scroll bar sprite.
     */
    private final float scrollBarHiddenX = -373;
    private final float scrollBarTopY = 36;
    /**
     * Distance the scroll bar travels from scrollBarTopY down to its lowest position.
     */
    private final float scrollTrackHeight = 244;
    
    private int selectedRoom = 0;                           // 선택한 방 번호
    private float scrollOffset;
    /**
     * Derived as (int)(scrollOffset / rowHeight). For example, an offset of 130 gives 2.
     */
    private int firstVisible;                  // 첫 번째 보이는 아이템 인덱스
    
    // 채널 아이템 목록
    public ObjectList items = null;
    
    // 드래그 상태
    private float dragDistance;              // 드래그 거리
    
    // 활성화 상태
    private boolean active;                  // 뷰 활성화 여부
    /**
     * Applied to both fonts at the start of draw.
     */
    private float alpha;                    // 투명도
    
    /**
     * The view starts inactive, so handleDrag, draw and tryJoin do nothing until enable is called.
     */
    public RoomListView(final GD app) {
        this.game = app;
        active = false;
        alpha = 1.0f;
        items = new ObjectList(game, game.listLength);
    }
    
    /**
     * Returns a new Color on each call. Column 0 is orange-red, columns 1 and 2 are gold, and
     * column 3 is cyan. Pressed rows use half of each channel. Locked or full rows are grey
     * whatever their press state. Any other column returns an unset Color.
     */
    private static Color columnColor(int column, boolean pressed, boolean full, boolean locked) {
        Color color = new Color();
        switch (column) {
            case 0:
                if (locked || full) {
                    color.set(0.3f, 0.3f, 0.3f, 1.0f);
                } else if (pressed) {
                    color.set(0.49f, 0.09f, 0.01f, 1.0f);
                } else {
                    color.set(0.98f, 0.18f, 0.02f, 1.0f);
                }
                break;
            case 1:
                if (locked || full) {
                    color.set(0.3f, 0.3f, 0.3f, 1.0f);
                } else if (pressed) {
                    color.set(0.435f, 0.32f, 0.025f, 1.0f);
                } else {
                    color.set(0.87f, 0.64f, 0.05f, 1.0f);
                }
                break;
            case 2:
                if (locked || full) {
                    color.set(0.3f, 0.3f, 0.3f, 1.0f);
                } else if (pressed) {
                    color.set(0.435f, 0.32f, 0.025f, 1.0f);
                } else {
                    color.set(0.87f, 0.64f, 0.05f, 1.0f);
                }
                break;
            case 3:
                if (locked || full) {
                    color.set(0.3f, 0.3f, 0.3f, 1.0f);
                } else if (pressed) {
                    color.set(0.025f, 0.355f, 0.445f, 1.0f);
                } else {
                    color.set(0.05f, 0.71f, 0.89f, 1.0f);
                }
                break;
            default:
                break;
        }

        return color;
    }
    
    /**
     * index is an item index. count starts at firstVisible and advances only on non-null items, so
     * with no null entries it equals i and the item at index is chosen. If no item matches,
     * nothing happens.
     */
    private void selectItem(int index) {
        int i = firstVisible;
        int count = firstVisible;
        while (i < items.size()) {
            RoomListItem item = (RoomListItem) items.get(i);
            if (item != null) {
                if (count == index) {
                    if (item.locked) 
                    { 
                        // 잠금방은 입장안됨
                        game.mainActivity.showMessageAndReset(R.string.ROOM_LOCK, false);
                    } else {
                        // selectedRoom holds the room number, not a list index; refreshSelected
                        // matches on it.
                        selectedRoom = item.roomNumber;
                        // The channel is narrowed to a byte for the join packet.
                        game.packetHandler.requestJoinField((byte)item.channel, item.roomNumber);
                        game.isShown = true;
                    }
                    return;
                }
                count += 1;
            }
            i += 1;
        }
    }
    
    /**
     * Must run before the list is filled, because it ends by clearing items and the scroll state.
     * listLength is masked with 0xFF so it is read as an unsigned count.
     */
    public final void resetScroll() {
        for (byte i = 0; i < (game.listLength & 0xFF); i++) {
            // imageIndex로 실제 이미지 로드
            game.sceneManager.setupSprite(
                    UiElement.CHANNEL_SELECTION00.getId() + i,
                    ImageId.CHANNEL_SELECTION00.getValue() + i,
                    ActionMode.TO_IMAGE);
            // This starting y is temporary, because draw repositions every row from topY each
            // frame.
            game.sceneManager.uiElements[UiElement.CHANNEL_SELECTION00.getId() + i].setPosition(leftX, 12.0f - rowHeight * i);
            game.sceneManager.uiElements[UiElement.CHANNEL_SELECTION00.getId() + i].setVisible(true);
        }

        // An image index of -1 makes this element a touch area for scrolling rather than a drawn
        // image.
        game.sceneManager.setupSprite(UiElement.CHANNEL_VSCROLL.getId(), -1, ActionMode.TOUCH_SCROLL);
        // The bounds come from 400 - 336 = 64 and -(400 - 184) = -216, which match labelOffset and
        // bottomY.
        game.sceneManager.uiElements[UiElement.CHANNEL_VSCROLL.getId()].setBounds(-400, (400 - 336), 400, -(400 - 184));
        game.sceneManager.uiElements[UiElement.CHANNEL_VSCROLL.getId()].multiTouch = true; // 멀티 터치 가능
        game.sceneManager.uiElements[UiElement.CHANNEL_VSCROLL.getId()].playSound = false;

        items.clear();
        firstVisible = 0;
        scrollOffset = 0;

        dragDistance = 0;
    }
    
    public final void setAlpha(float a) {
        alpha = a;
    }
    
    /**
     * Touches go to every row button from firstVisible onward. The loop keeps going while row < 5
     * even past itemCount, and it ends at the first null entry.
     */
    public final void handleDrag(TouchEvent event, float eventX, float eventY) {
        if (!active) { return; }

        int itemCount = items.size();
        if (itemCount > 0) {
            int row = 0, i = firstVisible;
            while (i < itemCount || row < 5) {
                final RoomListItem item = (RoomListItem) items.get(i);
                if (item == null) {
                    break;
                }

                // 물리적 버튼 핸들링
                game.sceneManager.uiElements[UiElement.CHANNEL_SELECTION00.getId() + i].handleTouchReset(event, eventX, eventY);
                i += 1;
                row += 1;
            }
        }

        // 스크롤바 핸들링
        game.sceneManager.uiElements[UiElement.CHANNEL_VSCROLL.getId()].handleTouchReset(event, eventX, eventY);
        // Read before offsetY is zeroed below, so each call sees only the movement since the
        // previous call.
        float yOffset = game.sceneManager.uiElements[UiElement.CHANNEL_VSCROLL.getId()].offsetY;
        // While releaseIfDown(false) reports true, the movement adds to dragDistance; otherwise
        // the total resets and no scrolling happens.
        if (game.sceneManager.uiElements[UiElement.CHANNEL_VSCROLL.getId()].releaseIfDown(false)) {
            dragDistance += Math.abs(yOffset);
        } else {
            dragDistance = 0;
        }
        
        // 스크롤 
        if (dragDistance > 8.0f) {
            // 드래그 감지 시 버튼 초기화
            for (byte i = 0; i < (game.listLength & 0xFF); i++) {
                final Button button = game.sceneManager.uiElements[UiElement.CHANNEL_SELECTION00.getId() + i];
                if (button.state != ButtonState.NORMAL) {
                    button.reset();
                }
            }

            // 연결 및 로그인 중지
            game.isConnecting = false;
            game.isLogging = false;

            scrollOffset += yOffset;
        }
        
        // 스크롤 오프셋 범위 제한
        if (scrollOffset < overscroll) {
            scrollOffset = overscroll;
        }
        if (scrollOffset > maxScroll) {
            scrollOffset = maxScroll;
        }

        // 스크롤바 오프셋 리셋
        game.sceneManager.uiElements[UiElement.CHANNEL_VSCROLL.getId()].offsetY = 0.0f;
                
        if (scrollOffset < 0) {scrollOffset = 0;}
        firstVisible = (int) (scrollOffset / rowHeight);
    }
    
    /**
     * Rows are scanned from index 0, not from firstVisible. Each is placed at topY - rowHeight*i +
     * scrollOffset, then culled or clipped against labelOffset and bottomY.
     */
    public final void draw(GL11 gl) {
        final Vector3 iconPosition = new Vector3();
        final Vector3 iconScale = new Vector3();
        if (!active) { return; }

        final int itemCount = items.size();
        if (itemCount == 0) {return;}

        final RectF renderRegion = new RectF();
        int itemIndex = firstVisible;
        game.sceneManager.uiElements[UiElement.CHANNEL_SELECTION00.getId()].getX();

        // 전체 폰트에 알파 설정
        game.sceneManager.fontPrimary.setAlpha(alpha);
        game.sceneManager.fontSecondary.setAlpha(alpha);

        for (int i = 0; i < (game.listLength & 0xFF); i++) {
            final RoomListItem item = (RoomListItem) items.get(i);
            if (item != null) {
                // 버튼 현재 Y 위치 계산
                final Button button = game.sceneManager.uiElements[UiElement.CHANNEL_SELECTION00.getId() + i];
                button.setPosition(leftX, topY - rowHeight * i + scrollOffset);

                // 버튼 오프셋 및 크기 계산
                final Sprite image = game.sceneManager.sprites[button.getImageIndex()];
                // How far the row's top edge (y + 25) rises above labelOffset. For example, y = 36
                // gives -3, so nothing is clipped. y = 76 gives 37, which is clipped and reset. y
                // = 96 gives 57, so the row is skipped.
                final float visibleHeight = button.config.position.y + 25.0f - labelOffset;

                // Rows above the view are skipped with continue, because later rows sit lower and
                // may still be visible.
                if (visibleHeight >= cullMargin) {
                    // 컬링: 영역 위
                    continue;
                } else {
                    float topPadding;
                    if (visibleHeight <= 0.0f) {
                        topPadding = 0.0f;
                    } else if (visibleHeight < cullMargin / 3.0f) {
                        topPadding = visibleHeight;
                    } else {
                        // 영역 위로 많이 벗어나면 버튼 상태 리셋
                        button.reset();
                        game.isConnecting = false;
                        game.isLogging = false;
                        topPadding = visibleHeight;
                    }

                    // 하단 오프셋 계산
                    final float bottomBound = -(button.config.position.y - 25.0f - bottomY);
                    final float bottomPadding;
                    if (bottomBound >= cullMargin) {
                        // 컬링: 영역 아래
                        break;
                    } else if (bottomBound <= 0.0f) {
                        bottomPadding = 0.0f;
                    } else if (bottomBound < cullMargin / 3.0f) {
                        bottomPadding = bottomBound;
                    } else {
                        // 영역 아래로 많이 벗어나면 버튼 상태 리셋
                        button.reset();
                        game.isConnecting = false;
                        game.isLogging = false;
                        bottomPadding = bottomBound;
                    }

                    // 컬링 패딩 적용
                    image.setPadding(0.0f, topPadding, 0.0f, bottomPadding);

                    // 버튼 렌더링
                    button.draw(gl);

                    // 버튼 이미지 상태 업데이트
                    if (item.slotCount > item.playerCount) {
                        game.sceneManager.uiElements[UiElement.CHANNEL_SELECTION00.getId() + i].setImageIndex(ImageId.CHANNEL_PLACE_SELECT_0.getValue());
                        game.sceneManager.uiElements[UiElement.CHANNEL_SELECTION00.getId() + i].setAltImageIndex(ImageId.CHANNEL_PLACE_SELECT_1.getValue());
                    } else {
                        game.sceneManager.uiElements[UiElement.CHANNEL_SELECTION00.getId() + i].setImageIndex(ImageId.CHANNEL_FULL_SELECT_0.getValue());
                        game.sceneManager.uiElements[UiElement.CHANNEL_SELECTION00.getId() + i].setAltImageIndex(ImageId.CHANNEL_FULL_SELECT_1.getValue());
                    }

                    final float currentY = button.getY();
                    final float currentX = button.getX();

                    // 잠금 상태이면 자물쇠 아이콘 렌더링
                    if (item.locked) {
                        // 자물쇠 위치 계산
                        final Sprite icon = game.sceneManager.sprites[ImageId.CHANNEL_LOCK.getValue()];
                        final float iconX = currentX - 366.5f + 16.0f;
                        final float iconHeight = icon.getHeight();
                        // The lock icon is clipped against the same two edges and drawn only while
                        // less than its full height is cut off at either end.
                        float iconTopPad = iconHeight / 2.0f + currentY - labelOffset;
                        if (iconTopPad <= 0.0f) {
                            iconTopPad = 0.0f;
                        }

                        float iconBottomPad = -(currentY - iconHeight / 2.0f - bottomY);
                        if (iconBottomPad <= 0.0f) {
                            iconBottomPad = 0.0f;
                        }

                        if (iconTopPad < iconHeight && iconBottomPad < iconHeight) {
                            icon.setPadding(0.0f, iconTopPad, 0.0f, iconBottomPad);
                            if (icon != null) {
                                icon.position.x = iconX;
                                icon.position.y = currentY;
                                icon.draw(gl);
                            }
                        }
                    }

                    // 컬링 범위 내 아이템만 텍스트 렌더링
                    if (currentY < 54.0f && currentY > -210.0f) {
                        final boolean bPressed = game.sceneManager.uiElements[UiElement.CHANNEL_SELECTION00.getId() + i].isDown();
                        final boolean bFull = item.slotCount <= item.playerCount;
                        final boolean bLock = item.locked;

                        // 채널 번호 렌더링
                        game.sceneManager.fontSecondary.setAlpha(0.8f);
                        game.sceneManager.fontSecondary.setColor(columnColor(0, bPressed, bFull, bLock));
                        // Only renderRegion's left and top are passed to the font.
                        renderRegion.set(77.0f + currentX - 400.0f + 6.0f, currentY - 2.0f, 80.0f, bottomPadding);
                        game.sceneManager.fontSecondary.draw(gl, Short.toString(item.roomNumber), renderRegion.left, renderRegion.top, TextFlags.DT_CENTER.getValue());

                        // 테마 아이콘 렌더링
                        if (item.label != null) {
                            iconScale.set(0.8f, 0.8f, 0.8f);
                            item.titleSprite.setScale(iconScale);
                            iconPosition.set(-120.0f + currentX, 15.0f + currentY, 0.0f);
                            item.titleSprite.setPosition(iconPosition);
                            item.titleSprite.setColor(columnColor(1, bPressed, bFull, bLock));
                            item.titleSprite.draw(gl);
                        }

                        // 금액 렌더링
                        game.sceneManager.fontSecondary.setColor(columnColor(2, bPressed, bFull, bLock));
                        renderRegion.set(582.0f + currentX - 415.0f, currentY - 2.0f, 120.0f, bottomPadding);
                        game.sceneManager.fontSecondary.draw(gl, Long.toString(item.stake), renderRegion.left, renderRegion.top, TextFlags.DT_CENTER.getValue());

                        // 접속자 수 / 최대 인원 렌더링
                        game.sceneManager.fontSecondary.setColor(columnColor(3, bPressed, bFull, bLock));
                        renderRegion.set(692.0f + currentX - 398.0f, currentY - 2.0f, 100.0f, bottomPadding);
                        game.sceneManager.fontSecondary.draw(gl, new StringBuilder(String.valueOf(Short.toString(item.playerCount))).append(" / ")
                                .append(Short.toString(item.slotCount)).toString(), renderRegion.left, renderRegion.top, TextFlags.DT_CENTER.getValue());

                    }
                }
            }

            // Stops after the last stored item has been processed.
            if (itemCount <= i) {
                break;
            }
        }

        // 스크롤바 렌더링
        final Sprite scrollBar = game.sceneManager.sprites[ImageId.CHANNEL_SCROLL_BAR.getValue()];

        scrollBar.position.x = scrollBarX;
        // Maps the offset onto the track. For example, with 8 rows maxScroll is 168, so an offset
        // of 168 gives 36 - 168*244/193 ≈ -176.4. The bar is then clamped between -208 and 36.
        scrollBar.position.y = scrollBarTopY - scrollOffset * (scrollTrackHeight / (maxScroll - overscroll));

        if (scrollBar.position.y > scrollBarTopY) {
            scrollBar.position.y = scrollBarTopY;
        }
        if (scrollBar.position.y < scrollBarTopY - scrollTrackHeight) {
            scrollBar.position.y = scrollBarTopY - scrollTrackHeight;
        }
        
        // The bar is tinted white while the scroll element is held and yellowish otherwise.
        if (game.sceneManager.uiElements[UiElement.CHANNEL_VSCROLL.getId()].releaseIfDown(false)) {
            scrollBar.setColorRgb(1.0f, 1.0f, 1.0f); // 드래그 중 - 흰색
        } else {
            scrollBar.setColorRgb(1.0f, 1.0f, 0.5f); // 기본 - 노란색 틴트
        }
        game.sceneManager.renderSprite(gl, ImageId.CHANNEL_SCROLL_BAR.getValue());

        // 좌측 스크롤바
        scrollBar.position.x = scrollBarHiddenX;
        game.sceneManager.renderSprite(gl, ImageId.CHANNEL_SCROLL_BAR.getValue());    
    }
    
    /**
     * Returns false without adding once listLength items are held. maxScroll grows by one
     * rowHeight per row from the fifth row on.
     */
    public final boolean addItem(RoomListItem item) {
        final int itemCount = items.size();
        if (itemCount >= (game.listLength & 0xFF)) {
            return false;
        }
        items.add(item);

        // 최대 스크롤 높이 계산
        maxScroll = rowHeight * (items.size() - 5);

        return true;
    }
    
    public final void enable() {
        active = true;
    }
    
    /**
     * After a join, the chosen room's player count is set to its slot count, so the room draws as
     * full and grey. Only the first room with a matching number changes.
     */
    public final void refreshSelected() {
        for (int i = 0; i < items.size(); i++) {
            RoomListItem item = (RoomListItem) items.get(i);
            if (item != null && item.roomNumber == selectedRoom) {
                item.playerCount = item.slotCount;
                break;
            }
        }
    }
    
    /**
     * Scans rows from firstVisible. Each row whose button reports a release through consumeUp is
     * checked against the free-room balance limit and then the kick cooldown, and only a row that
     * passes both reaches selectItem.
     */
    public final void tryJoin() {

        if (!active) {
            return;
        }

        final int itemCount = items.size();
        if (itemCount <= 0) {
            return;
        }

        int i = firstVisible;
        int row = 0;

        while (i < itemCount || row < 5) {
            final RoomListItem item = (RoomListItem) items.get(i);

            // 현재 행 버튼이 탭되었는지 확인
            if (item != null && game.sceneManager.uiElements[UiElement.CHANNEL_SELECTION00.getId() + i].consumeUp()) {
                final long currentTime = System.currentTimeMillis();
                SharedPreferences setting = game.mainActivity.getSharedPreferences("MANIABADUGI", 0);
                // The kick time is stored in milliseconds. A missing value reads as 0, which never
                // blocks entry.
                long kickTime = setting.getLong("KICK_TIME", 0);

                // 잔액이 한도를 넘으면 무료 방 입장 불가
                if (game.session.getGameMoney() > 10000000000L && item.channel == 1) {
                    game.mainActivity.showMessageAndReset(R.string.NOT_JOIN_FREE_ROOM, false);
                } // 킥 후 1시간 미경과 시 재입장 차단
                else if (kickTime + (60 * 60 * 1000) > currentTime) {
                    // The extra 1000 ms rounds the displayed time up. For example, 1,815,200 ms
                    // left becomes 1,816,200 ms, shown as 30 minutes.
                    final Date remaining = new Date(kickTime + 60 * 60 * 1000 - currentTime + 1000);
                    game.dialogValue = new StringBuilder(String.valueOf(remaining.getTime() / 60000 % 60))
                            .append(game.mainActivity.getString(R.string.MINUTE)).
                            append(" ").append(remaining.getSeconds()).append(game.mainActivity.getString(R.string.SECOND)).append(" ")
                            .toString();
                    game.mainActivity.showMessageAndReset(R.string.NOT_ENOUGH_ROOM, false);
                } // 정상적으로 방 선택
                else {
                    // i is the item index, which selectItem matches through its counter.
                    selectItem(i);
                }
            }

            // 다음 아이템을 위한 인덱스 이동
            i += 1;
            row += 1;
        }
    }
}
