/*
 * Keeps a list of cards and lays them out as children of this relative layout in one of three ways
 * chosen by arrangeCards. setCardImage gives a card its bitmap and appends it to the list, but
 * children are added only when arrangeCards runs, which relies on the container size recorded by
 * onMeasure. Border width and colour are pushed to the cards at once; selection and the fixed flag
 * reach them at the next arrangement. clearCards empties both the list and the children.
 */
package android.widget.collage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class CollageView extends RelativeLayout {
    private Context context;
    private List<CollageItem> cards = new ArrayList<>();
    private int containerWidth;
    private int containerHeight;
    private boolean fixedCollage = false;
    private boolean cardSelected = false;
    private final Random random = new Random();

    public CollageView(Context context) {
        this(context, null);
    }

    public CollageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CollageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        // Lets touches on different children go to each child separately, so two cards can be
        // handled at the same time.
        setMotionEventSplittingEnabled(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Recorded from the parent's specs before measuring; arrangeCards places cards inside this
        // size.
        containerWidth = MeasureSpec.getSize(widthMeasureSpec);
        containerHeight = MeasureSpec.getSize(heightMeasureSpec);

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    /**
     * Returns the live list, so changes made by the caller change what arrangeCards lays out.
     */
    public List<CollageItem> getListCards(){
        return cards;
    }

    private void addCard(CollageItem card) {
        cards.add(card);
    }

    public void setBorderWidth(int width) {
        if (!cards.isEmpty()) {
            for (CollageItem collageImageView : cards) {
               collageImageView.setBorderWidth(width);
               // The card setters only change the paint, so each card is invalidated to redraw.
               collageImageView.invalidate();
            }
        }
    }

    public void setBorderColor(int color) {
        if (!cards.isEmpty()) {
            for (CollageItem collageImageView : cards) {
                collageImageView.setBorderColor(color);
                collageImageView.invalidate();
            }
        }
    }

    public void setCardSelection(boolean state) {
        // Only stored; cards receive it at the next arrangeCards.
        cardSelected = state;
    }

    public void arrangeCards(int layout) {
        if (cards.isEmpty()) return;

        int cardLeft, cardTop;

        if (layout == 1) {

            removeAllViews();

            for (CollageItem card : cards) {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        card.getDrawable().getIntrinsicWidth(),
                        card.getDrawable().getIntrinsicHeight()
                );
                // Random.nextInt needs a positive bound, so the container must be measured first;
                // a width of 800 gives lefts from -200 to 599, letting cards hang off the left
                // edge.
                cardLeft = random.nextInt(containerWidth) - (containerWidth / 4);
                cardTop = random.nextInt(containerHeight) - (containerHeight / 4);

                params.leftMargin = cardLeft;
                params.topMargin = cardTop;
                params.rightMargin = -cardLeft;
                params.bottomMargin = -cardTop;

                if (fixedCollage) card.resetTouchState();
                card.setCardSelected(cardSelected);
                addView((View) card, params);
            }
        } else if (layout == 2) {
            // Cells sized for a square grid: 4 cards in 800x600 give 400x300 cells.
            int cardW = (int) (containerWidth / Math.sqrt(cards.size()));
            int cardH = (int) (containerHeight / Math.sqrt(cards.size()));

            boolean placed;
            int tries;
            List<CellBounds> placedCards;

            // Rebuilds the whole layout until every card is placed, shrinking the cells after each
            // round that fails.
            do {

                placed = true;
                placedCards = new ArrayList<>();

                removeAllViews();

                for (CollageItem card : cards) {

                    // Clears transforms left from earlier drags so the placement starts from plain
                    // cards.
                    card.resetTransform();

                    RelativeLayout.LayoutParams lpCard;

                    int w = card.getDrawable().getIntrinsicWidth();
                    int h = card.getDrawable().getIntrinsicHeight();

                    // Fits the image inside a cell keeping its aspect: 1000x500 in a 400x300 cell
                    // gives max(2.5, 1.67) = 2.5, so 400x200.
                    float scale = Math.max(w / (float) cardW, h / (float) cardH);

                    lpCard = new RelativeLayout.LayoutParams((int) (w / scale), (int) (h / scale));

                    CellBounds frameCard = new CellBounds();
                    tries = 0;

                    do {
                        placed = true;
                        // Random left edge that keeps the card inside the container; a card wider
                        // than the container goes to 0.
                        cardLeft = containerWidth - lpCard.width > 0 ? random.nextInt(containerWidth - lpCard.width) : 0;
                        frameCard.left = cardLeft;
                        frameCard.right = cardLeft + lpCard.width;

                        cardTop = containerHeight - lpCard.height > 0 ? random.nextInt(containerHeight - lpCard.height) : 0;
                        frameCard.top = cardTop;
                        frameCard.bottom = cardTop + lpCard.height;

                        for (CellBounds placedCard : placedCards) {
                            // A spot is rejected only when it overlaps a placed card by at least a
                            // quarter cell on both axes; with cardW 400 and a placed card at
                            // 0..400, a new left edge of 301 passes the horizontal test.
                            if (frameCard.bottom >= placedCard.top + cardH / 4 && frameCard.top <= placedCard.bottom - cardH / 4 &&
                                    frameCard.right >= placedCard.left + cardW / 4 && frameCard.left <= placedCard.right - cardW / 4) {
                                placed = false;
                                break;
                            }
                        }

                        tries++;

                    } while (!placed && tries < 100);

                    if (placed) {
                        placedCards.add(frameCard);
                        lpCard.setMargins(frameCard.left, frameCard.top, 0, 0);
                        card.setLayoutParams(lpCard);

                        if(fixedCollage) card.resetTouchState();
                        card.setCardSelected(cardSelected);

                        addView((View) card, lpCard);
                    } else {
                        // no free spot found: restart with smaller cells
                        break;
                    }
                }

                if (!placed) {
                    // Compound assignment truncates back to int: 400 becomes 360, 333 becomes 299.
                    cardW *= 0.9f;
                    cardH *= 0.9f;
                }

            } while (placedCards.size() < cards.size());

            // Rotation is set after placement, so the overlap checks above use the unrotated
            // boxes.
            for (CollageItem card : cards) {
                card.setRotation(random.nextInt(30) - 15); // Случайный наклон от -15 до 14 градусов
            }
        } else if (layout == 3) {
            // Only the last card is placed, centred at its intrinsic size. The other children
            // stay; the last card is taken out first in case it is shown already.
            CollageItem card = cards.get(cards.size() - 1);

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    card.getIntrinsicWidth(),
                    card.getIntrinsicHeight()
            );

            // Integer division: a 300 px card in an 800 px container gets left 400 - 150 = 250.
            cardLeft = containerWidth / 2 - card.getIntrinsicWidth() / 2;
            cardTop = containerHeight / 2 - card.getIntrinsicHeight() / 2;

            params.leftMargin = cardLeft;
            params.topMargin = cardTop;
            params.rightMargin = -cardLeft;
            params.bottomMargin = -cardTop;

            if (fixedCollage) card.resetTouchState();
            card.setCardSelected(cardSelected);

            removeView((View) card);
            addView((View) card, params);
        }
    }

    /**
     * Pixel box of a placed card in container coordinates, used only for the overlap test.
     */
    private class CellBounds {
        int left, right, top, bottom;
    }

    public void setFixedCollage(boolean fixed) {
        fixedCollage = fixed;
    }

    public void clearCards() {
        cards.clear();
        removeAllViews();
    }

    public void setCardImage(CollageItem collageImageView, Bitmap imageBitmap) {
        collageImageView.setImageBitmap(imageBitmap);
        // The card joins the list only; it becomes a child at the next arrangeCards.
        addCard(collageImageView);
    }
}
