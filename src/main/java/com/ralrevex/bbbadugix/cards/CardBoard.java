/*
 * Keeps the deck of card sprites and each seat's hand, and animates cards between table, seats and
 * discard. The constructor builds HandSlots and an index queue for seat 0 plus MAX_SEATS others, a
 * CardStack sized to app.totalCards, then calls reset; createCards must run next to fill the
 * stack. placeCard and flyFromSlot give a card targets, a direction and an action; update moves
 * listed cards toward those targets each frame, turning MOVE into STAGE (stored in the seat's
 * slots) and BACK into DIS (queued in discards). drawAll renders hand cards, drawNextPending at
 * most one waiting card.
 */
package com.ralrevex.bbbadugix.cards;

import com.ralrevex.bbbadugix.GD;
import com.ralrevex.bbbadugix.UiElement;
import com.ralrevex.bbbadugix.PlayerAction;
import com.ralrevex.bbbadugix.CardKind;
import com.ralrevex.bbbadugix.render.Color;
import com.ralrevex.bbbadugix.render.Sprite;
import com.ralrevex.bbbadugix.render.Vector3;
import com.ralrevex.bbbadugix.resource.ImageId;
import com.ralrevex.bbbadugix.resource.SoundId;
import com.ralrevex.engine.util.IntQueue;

public final class CardBoard
{
   private GD app;
   /**
    * Stack index of the card prepareCard edits; advanceDeal moves it forward modulo totalCards,
    * and reset and resetCards set it back to 0.
    */
   public int dealIndex;
   public CardStack cards = null;
   public TextureSet textures = null;
   /**
    * Maps a deal position to a stack index; reset fills it as 0..totalCards-1 in order, and
    * placeCard finds its card through it.
    */
   public int[] cardIndices = null;
   /**
    * Stack indices of cards that finished a BACK move, in the order they arrived; update offers
    * them and reset clears them.
    */
   public IntQueue discards = null;
   public HandSlots[] slots;
   /**
    * Per seat, the stack indices of the cards it holds; update, drawAll and the slot checks all
    * walk these lists.
    */
   public IntQueue[] indexLists;
   /**
    * Scratch vector reused by update for each card's step this frame, so the loop allocates
    * nothing.
    */
   Vector3 tempVector = new Vector3();

   // CONSTRUCTORS
   public CardBoard(GD application)
   {
      app = application;
      // Five seats: seat 0 and MAX_SEATS (4) others.
      int seatCount = MAX_SEATS + 1;
      slots = new HandSlots[seatCount];
      indexLists = new IntQueue[seatCount];

      // Create the slots for every seat
      for (byte i = 0; i < seatCount; ++i)
      {
         Vector3 position = null;

         // Seat 0 takes app.chipPosition and seats 1 to 4 the four table positions; with five
         // seats the default branch is never reached.
         switch (i)
         {
            case 1:
               {
                  position = app.leftPosition;
                  break;
               }
            case 2:
               {
                  position = app.topLeftPosition;
                  break;
               }
            case 3:
               {
                  position = app.topRightPosition;
                  break;
               }
            case 4:
               {
                  position = app.rightPosition;
                  break;
               }
            case 0:
               {
                  position = app.chipPosition;
                  break;
               }
            default:
               {
                  break;
               }
         }

         slots[i] = new HandSlots(position);
         indexLists[i] = new IntQueue(HAND_SIZE);
      }

      // CardStack fills its array with blank cards but keeps its size at 0, so get returns null
      // until createCards adds the real ones.
      cards = new CardStack(application, application.totalCards);
      textures = new TextureSet(application);
      cardIndices = new int[application.totalCards];
      discards = new IntQueue(application.totalCards);
      // Runs while the stack is still empty, so its per-card loop does nothing here; only the deck
      // order, slots, queues, discards and dealIndex are set.
      reset();
   }

   /**
    * Call once. A second call finds the stack full, so add logs an error and returns false. Each
    * card's stage is its deck index, and spriteId indexes sceneManager.sprites.
    */
   public final void createCards()
   {
      for (int i = 0; i < app.totalCards; ++i)
      {
         Card temp = new Card();
         temp.stage = i;
         temp.frame = CardKind.CARD.getValue();

         // Start with the card back
         temp.delay = ImageId.CARD_BACK.getValue();
         temp.hidden = true;
         temp.locked = true;
         temp.spriteId = temp.delay;
         // The back image's sprite supplies the frame rate and frame count copied onto the card.
         Sprite sprite = app.sceneManager.sprites[temp.spriteId];
         temp.score = 0;
         temp.placement.setRate(sprite.frameRate);
         temp.lives = 0;
         temp.timer = sprite.getFrameCount();
         temp.combo = 0;
         temp.power = -1;
         temp.position.set(app.shadowScale);
         temp.rotation.set(app.dealRotation);
         temp.offset.set(0f, 0f, 0.5f); // 0.5f
         temp.scale = 255f; // 255f
         temp.faceDown = true;
         temp.elapsed = 0.0f;
         temp.action = PlayerAction.READY;
         temp.holdReveal = false;
         cards.add(temp);
      }
   }

   /**
    * Advances every card in every seat list by one frame. STAGE and DIS cards are skipped; MOVE
    * and BACK cards step offset x and y toward offsetTarget at 1200 units per unit of dt along
    * moveVelocity, turn rotation.z at app.fovDistance per unit of dt, and change scale by 2 per
    * unit of dt, each snapped at its target. Once offset, rotation.z and scale match exactly, a
    * flipping card first turns about y; then MOVE becomes STAGE and BACK becomes DIS.
    */
   public final void update(float dt)
   {
      for (byte i = 0; i < MAX_SEATS + 1; ++i)
      {
         for (byte x = 0; x < indexLists[i].size(); ++x)
         {
            int index = indexLists[i].get(x);
            Card card = cards.get(index);

            if (card.action == PlayerAction.STAGE || card.action == PlayerAction.DIS)
            {
               continue;
            }

            // Only MOVE and BACK cards get a nonzero step; for example moveVelocity (0.6, 0.8) at
            // dt 0.016 gives a step of (11.52, 15.36).
            tempVector.set(0, 0, 0);

            if (card.action == PlayerAction.MOVE)
            {
               tempVector.x += card.moveVelocity.x * dt * 1200.0f;
               tempVector.y += card.moveVelocity.y * dt * 1200.0f;
            }
            else if (card.action == PlayerAction.BACK)
            {
               tempVector.x += card.moveVelocity.x * dt * 1200.0f;
               tempVector.y += card.moveVelocity.y * dt * 1200.0f;
            }

            if (card.action == PlayerAction.MOVE || card.action == PlayerAction.BACK)
            {
               // Animation offset
               if (card.offset.x != card.offsetTarget.x && !(card.offset.y > app.labelOffsetX && card.action == PlayerAction.MOVE))
               {
                  card.offset.x += tempVector.x;

                  // Constrain
                  if (card.moveVelocity.x < 0.0f)
                  {
                     if (card.offset.x < card.offsetTarget.x)
                     {
                        card.offset.x = card.offsetTarget.x;
                     }
                  }
                  else
                  {
                     if (card.offset.x > card.offsetTarget.x)
                     {
                        card.offset.x = card.offsetTarget.x;
                     }
                  }
               }

               if (card.offset.y != card.offsetTarget.y)
               {
                  // For a MOVE card past labelOffsetX in y, both axes move at 200 instead of 1200
                  // with no clamp. The cap writes dt itself, so every later step in this call, for
                  // this card and the cards after it, uses the capped value.
                  if (card.offset.y > app.labelOffsetX && card.action == PlayerAction.MOVE)
                  {
                     // Clamp large time steps and move slowly
                     if (dt > 0.5f)
                     {
                        dt = 0.5f;
                     }

                     card.offset.x += card.moveVelocity.x * dt * 200.0f;
                     card.offset.y += card.moveVelocity.y * dt * 200.0f;
                  }
                  else
                  {
                     // Otherwise y steps like x, snapping on the side given by the sign of
                     // moveVelocity.y.
                     card.offset.y += tempVector.y;

                     // Constrain
                     if (card.moveVelocity.y < 0.0f)
                     {
                        if (card.offset.y < card.offsetTarget.y)
                        {
                           card.offset.y = card.offsetTarget.y;
                        }
                     }
                     else
                     {
                        if (card.offset.y > card.offsetTarget.y)
                        {
                           card.offset.y = card.offsetTarget.y;
                        }
                     }
                  }
               }

               // Animation rotation
               if (card.rotation.z != card.rotationTarget.z && !(card.offset.y > app.labelOffsetX && card.action == PlayerAction.MOVE))
               {
                  card.rotation.z += app.fovDistance * dt;

                  // Constrain
                  if (app.fovDistance > 0.0f)
                  {
                     if (card.rotation.z > card.rotationTarget.z)
                     {
                        card.rotation.z = card.rotationTarget.z;
                     }
                  }
                  else
                  {
                     if (card.rotation.z < card.rotationTarget.z)
                     {
                        card.rotation.z = card.rotationTarget.z;
                     }
                  }
               }

               // Animation scale
               if ((card.position.x != card.positionTarget.x || card.position.y != card.positionTarget.y) && !(card.offset.y > app.labelOffsetX && card.action == PlayerAction.MOVE))
               {
                  if (card.action == PlayerAction.MOVE)
                  {
                     card.position.x += 2 * dt;
                     card.position.y = card.position.x; // True scale ratio

                     // Constrain
                     if (card.position.x > card.positionTarget.x)
                     {
                        card.position.set(card.positionTarget);
                     }
                  }
                  else if (card.action == PlayerAction.BACK)
                  {
                     card.position.x -= 2 * dt;
                     card.position.y = card.position.x; // True scale ratio

                     // Constrain
                     if (card.position.x < card.positionTarget.x)
                     {
                        card.position.set(card.positionTarget);
                     }
                  }
               }

               // Done
               if (card.offset.x == card.offsetTarget.x && card.offset.y == card.offsetTarget.y && card.rotation.z == card.rotationTarget.z && card.position.x == card.positionTarget.x)
               {
                  if (card.position.x != card.positionTarget.x || card.position.y != card.positionTarget.y)
                  {
                     card.position.set(card.positionTarget);
                  }

                  // placeCard sets flipping only for face-up MOVE placements; such a card turns
                  // about y after it arrives and finishes only when the turn ends.
                  if (card.flipping)
                  {
                     // Flip the card once it has arrived
                     if (card.rotation.y != card.rotationTarget.y)
                     {
                        // The flip sound plays once, on the frame the turn starts.
                        if (card.action == PlayerAction.MOVE && card.flipping && card.offset.z != 200)
                        {
                           app.sceneManager.bindTexture(SoundId.CARD_FLIP.getValue());
                        }

                        // Lifts the card to z 200 while it turns; this value also tells the check
                        // above that the turn has started, and offsetTarget.z replaces it when the
                        // turn ends.
                        card.offset.z = 200;

                        // Caps dt at 0.1 for the turn, again for the rest of this call.
                        if (dt > 0.1f)
                        {
                           dt = 0.1f;
                        }

                        // Turn rate and clamp side come from the sign of app.farPlane.
                        card.rotation.y += app.farPlane * dt;

                        if (app.farPlane > 0.0f)
                        {
                           if (card.rotation.y > card.rotationTarget.y)
                           {
                              card.rotation.y = card.rotationTarget.y;
                           }
                        }
                        else
                        {
                           if (card.rotation.y < card.rotationTarget.y)
                           {
                              card.rotation.y = card.rotationTarget.y;
                           }
                        }

                        // After the wrap, the angle decides the side shown: below 90 or from 270
                        // up the face shows, from 90 to below 270 the back; at 120 faceDown
                        // becomes true.
                        if (card.rotation.y >= 360.0f)
                        {
                           card.rotation.y = 0.0f;
                        }

                        if (0.0f <= card.rotation.y && card.rotation.y < 90.0f)
                        {
                           card.faceDown = false;
                        }
                        else if (90.0f <= card.rotation.y && card.rotation.y < 270.0f)
                        {
                           card.faceDown = true;
                        }
                        else if (270.0f <= card.rotation.y && card.rotation.y < 360.0f)
                        {
                           card.faceDown = false;
                        }
                     }

                     Vector3 current = card.rotation;
                     Vector3 target = card.rotationTarget;

                     // Finishes when the rotation equals its target or when rotation.y is 0, which
                     // includes a turn just wrapped from 360 by the step above.
                     if ((current.x == target.x && current.y == target.y && current.z == target.z) || card.rotation.y == 0f)
                     {
                        card.offset.z = card.offsetTarget.z;

                        // Wrap a full turn back to zero
                        if (card.rotation.y >= 360.0f)
                        {
                           card.rotation.y = 0.0f;
                        }

                        if (0.0f <= card.rotation.y && card.rotation.y < 90.0f)
                        {
                           card.faceDown = false;
                        }
                        else if (90.0f <= card.rotation.y && card.rotation.y < 270.0f)
                        {
                           card.faceDown = true;
                        }
                        else if (270.0f <= card.rotation.y && card.rotation.y < 360.0f)
                        {
                           card.faceDown = false;
                        }

                        // A MOVE card becomes STAGE and is stored in the slots below; a BACK card
                        // becomes DIS and its stack index goes to discards. It stays in the seat's
                        // list either way.
                        if (card.action == PlayerAction.MOVE)
                        {
                           card.action = PlayerAction.STAGE;
                        }

                        if (card.action == PlayerAction.BACK)
                        {
                           card.action = PlayerAction.DIS;
                           this.discards.offer(index);
                        }

                        if (card.action == PlayerAction.STAGE)
                        {
                           // Writes into the slots of the seat whose list this card belongs to.
                           slots[i].setCard(card.handPos, card);
                        }

                        // Cleared only when the turn finishes; until then the card reenters the
                        // turn branch each frame.
                        card.flipping = false;
                     }
                  }
                  else
                  {
                     // A card that is not flipping finishes as soon as it arrives, with the same
                     // state changes and no turn.
                     card.offset.z = card.offsetTarget.z;

                     if (card.action == PlayerAction.MOVE)
                     {
                        card.action = PlayerAction.STAGE;
                     }

                     if (card.action == PlayerAction.BACK)
                     {
                        card.action = PlayerAction.DIS;
                        this.discards.offer(index);
                     }

                     if (card.action == PlayerAction.STAGE)
                     {
                        slots[i].setCard(card.handPos, card);
                     }
                  }
               }
            }
         }
      }
   }

   /**
    * Changes the card at dealIndex to the image CARD_BACK plus offset, refreshing its frame rate
    * and frame count from that sprite, sets whether it is held for a reveal drag and resets its
    * rotation to app.dealRotation. dealIndex is not advanced here; advanceDeal does that.
    * sceneManager.sprites must have an entry at the resulting index.
    */
   public final void prepareCard(int offset, boolean hideFlag)
   {
      Card card = cards.get(dealIndex);
      card.delay = ImageId.CARD_BACK.getValue() + offset; // "card_back"
      card.spriteId = card.delay;
      Sprite sprite = app.sceneManager.sprites[card.spriteId];
      card.placement.setRate(sprite.frameRate);
      card.timer = sprite.getFrameCount();
      card.holdReveal = hideFlag;
      card.rotation.set(app.dealRotation);
   }

   /**
    * Same image change for a given card, but leaves it face up at app.fullRotation and does not
    * touch holdReveal.
    */
   public final void setCardTexture(Card card, int offset)
   {
      card.delay = ImageId.CARD_BACK.getValue() + offset; // "card_back"
      card.spriteId = card.delay;
      Sprite sprite = app.sceneManager.sprites[card.spriteId];
      card.placement.setRate(sprite.frameRate);
      card.timer = sprite.getFrameCount();
      card.faceDown = false;
      card.rotation.set(app.fullRotation);
   }

   /**
    * Clears holdReveal on seat 0's card at index, then returns false if any of seat 0's entries 0
    * to HAND_SIZE-1 is still held and true otherwise. It reads all HAND_SIZE entries whatever the
    * queue's size.
    */
   public final boolean isSlotClear(byte index)
   {
      boolean result = false;
      int position = indexLists[0].get(index);
      Card hand = cards.get(position);
      hand.holdReveal = false;

      for (byte i = 0; i < HAND_SIZE; ++i)
      {
         int handIndex = indexLists[0].get(i);
         Card card = cards.get(handIndex);

         if (card.holdReveal)
         {
            return false;
         }
      }

      result = true;
      return result;
   }

   /**
    * Sets a card moving; only MOVE and BACK are handled, and any other action returns false with
    * nothing changed. MOVE takes the card at cardIndices[cardIndex] and, if the seat has room,
    * appends it to the seat's list; when the hand is full it replaces the entry at handPos unless
    * that slot is occupied. BACK takes the card already at handPos in the seat and sends it toward
    * app.tiltRotation. The result is false when the position is past the list or occupied.
    */
   public final boolean placeCard(byte slotIndex, byte handPos, int cardIndex, Vector3 offset, boolean faceDown, PlayerAction action, boolean playSound)
   {
      boolean result = true;

      if (action == PlayerAction.MOVE)
      {
         Card card = cards.get(cardIndices[cardIndex]);

         // Player has free slots
         if (indexLists[slotIndex].size() < HAND_SIZE)
         {
            // Slide to position along requested path
            Vector3 pos = slots[slotIndex].getPosition(handPos);
            // The direction aims at the slot's position while the stop point is the offset
            // argument; update clamps each axis at offsetTarget on its own.
            card.moveVelocity.set(pos.x - card.offset.x, pos.y - card.offset.y, pos.z - card.offset.z);
            app.vectorMath.normalize(card.moveVelocity);
            card.offsetTarget.set(offset);
            
            // A held card remembers its landing offset as the spot where drawAll draws its back
            // and checkHidden drags it.
            if (card.holdReveal)
            {
            	card.backPosition.set(offset);
            }

            // Starts face down even when a face-up target is asked for; the turn in update sets
            // faceDown from the angle.
            card.faceDown = true;

            if (faceDown)
            {
               card.rotationTarget.set(app.halfRotation);
            }
            else
            {
               card.rotationTarget.set(app.fullRotation);
               card.flipping = true;
            }

            card.positionTarget.set(app.unitScale);

            card.action = action;
            card.position.set(app.shadowScale);

            card.handPos = handPos;
            // Offer appends, so list order is the order of placement, while handPos on the card
            // names its slot.
            indexLists[slotIndex].offer(cardIndices[cardIndex]);

            if (playSound)
            {
               app.sceneManager.bindTexture(SoundId.CARD_FLY.getValue());
            }
         }
         else
         {
            // Hand is full: replace the card at the given slot unless it is occupied
            if (slots[slotIndex].isOccupied(handPos))
            {
               result = false;
            }
            else
            {
               card.offsetTarget.set(offset);

               // Rotation animation
               if (faceDown)
               {
                  card.rotationTarget.set(app.halfRotation);
                  card.faceDown = true;
               }
               else
               {
                  card.rotationTarget.set(app.fullRotation);
                  card.faceDown = false;
               }

               card.positionTarget.set(app.shadowScale);

               card.action = action;

               card.handPos = handPos;
               indexLists[slotIndex].set(handPos, cardIndices[cardIndex]);
            }
         }
      }
      else if (action == PlayerAction.BACK)
      {
         if (handPos > indexLists[slotIndex].size() - 1)
         {
            return false;
         }

         // The card stays in the seat's list; update later marks it DIS and queues it in discards.
         int cardIndex2 = indexLists[slotIndex].get(handPos);
         Card card = cards.get(cardIndex2);

         // Slide to position along vectors
            if (slots[slotIndex].isOccupied(handPos))
            {
               result = false;
            }
            else
            {
               // app.tiltRotation is used here as the point the card flies toward.
               Vector3 destination = app.tiltRotation;
               card.moveVelocity.set(destination.x - card.offset.x, destination.y - card.offset.y, destination.z - card.offset.z);
               app.vectorMath.normalize(card.moveVelocity);
               card.offsetTarget.set(offset);

               // Rotation animation
               if (faceDown)
               {
                  card.rotationTarget.set(app.halfRotation);
                  card.faceDown = true;
               }
               else
               {
                  card.rotationTarget.set(app.fullRotation);
                  card.faceDown = false;
               }

               // The shadowScale target makes update shrink the card on its way out.
               card.positionTarget.set(app.shadowScale);
               card.action = action;

               // A z angle of exactly 360 is reset to 0 before the card moves.
               if (card.rotation.z == 360.0f)
               {
                  card.rotation.z = 0.0f;
               }

               if (playSound)
               {
                  app.sceneManager.bindTexture(SoundId.CARD_CLEAR.getValue());
               }
            }
      }
      else
      {
         return false;
      }

      return result;
   }

   /**
    * Sends the card at position index of a seat toward that slot's position, with a face-up
    * rotation target and unit scale. Unlike placeCard, direction and stop point are the same
    * point. It returns false when index is past the list or the slot is occupied. flipping is left
    * as it was, so update turns the card about y only if an earlier placement set it.
    */
   public final boolean flyFromSlot(byte seatIndex, byte index, PlayerAction action)
   {
      boolean result = false;

      if (index > this.indexLists[seatIndex].size() - 1)
      {
         return result;
      }

      int cardIndex = this.indexLists[seatIndex].get(index);
      Card card = this.cards.get(cardIndex);

      // Fly the card to its slot
      if (!this.slots[seatIndex].isOccupied(index))
      {
         Vector3 position = this.slots[seatIndex].getPosition(index);
         card.moveVelocity.set(position.x - card.offset.x, position.y - card.offset.y, position.z - card.offset.z);
         app.vectorMath.normalize(card.moveVelocity);
         card.offsetTarget.set(position);
         card.rotationTarget.set(app.fullRotation);
         card.positionTarget.set(app.unitScale);
         card.action = action;
         app.sceneManager.bindTexture(SoundId.CARD_FLY.getValue());
         result = true;
      }

      return result;
   }

   /**
    * Drag-to-reveal for seat 0. Returns true when the card is not held or is released by this
    * drag. Only an upward drag does anything: the sprite's loopLimit over scaleY, made positive.
    * For example, -90 / 1.5 = 60, which is more than 40, so the card is released.
    */
   public final boolean checkHidden(int slot, float mX, float mY)
   {
      boolean result = false;
      int cardIndex = indexLists[0].get(slot);
      Card card = cards.get(cardIndex);

      // get returns null for a stack index outside the filled range.
      if (card == null)
      {
         return result;
      }

      if (!card.holdReveal)
      {
         result = true;
         return result;
      }

      // The drag is read from this slot's hidden-card UI element, the element id being
      // GAME_HIDDEN_CARD_A's id plus slot.
      float scrollVelX = app.sceneManager.uiElements[UiElement.GAME_HIDDEN_CARD_A.getId() + slot].offsetX;
      float scrollVelY = app.sceneManager.uiElements[UiElement.GAME_HIDDEN_CARD_A.getId() + slot].offsetY / (app.scaleY);

      if (scrollVelX < 0)
      {
         scrollVelX *= -1;
      }

      if (scrollVelY < 0)
      {
         scrollVelY *= -1;
         if (scrollVelY > 40  ) // 40.0f
         {
        	 card.holdReveal = false;
             GD.logDebug();
             result = true;
             return result;
         }
         
         // holdPos is backPosition itself, so the back drawn by drawAll follows the drag; with
         // offset.y 300 and a drag of 25 it sits at y 275.
         Vector3 holdPos = card.backPosition;
         holdPos.x = card.offset.x;
         holdPos.y = card.offset.y - scrollVelY;

         // Debugging
         GD.logDebug();
      }
      
      return result;
   }

   /**
    * Puts every card in the stack back on the back image at app.tablePosition, face down at
    * app.dealRotation and READY, and clears hidden, whereas reset sets it. Targets, direction,
    * flipping and the seat lists are left as they are; only dealIndex is reset.
    */
   public final void resetCards()
   {
      for (int i = 0; i < cards.size(); ++i)
      {
         Card card = cards.get(i);
         card.hidden = false;
         card.delay = ImageId.CARD_BACK.getValue();
         card.spriteId = card.delay;
         Sprite sprite = app.sceneManager.sprites[card.spriteId];
         card.placement.setRate(sprite.frameRate);
         card.timer = sprite.getFrameCount();
         card.position.set(app.shadowScale);
         card.offset.set(app.tablePosition);
         card.scale = 255f;
         card.faceDown = true;
         card.rotation.set(app.dealRotation);
         card.elapsed = 0.0f;
         card.action = PlayerAction.READY;
         card.holdReveal = false;
      }

      dealIndex = 0;
   }

   /**
    * Restores deck order, empties slots, seat lists and discards, then puts each added card hidden
    * and locked at app.tablePosition, face down and READY with no velocity, and sets dealIndex to
    * 0.
    */
   public final void reset()
   {
      // Reset deck
      for (int i = 0; i < app.totalCards; ++i)
      {
         cardIndices[i] = i;
      }

      // Reset slots
      for (byte i = 0; i < MAX_SEATS + 1; ++i)
      {
         slots[i].reset();
      }

      for (byte i = 0; i < MAX_SEATS + 1; ++i)
      {
         indexLists[i].clear();
      }

      // Reset waste:
      discards.clear();

      for (int i = 0; i < cards.size(); ++i)
      {
         // cardIndices was just reset to 0..n-1, so i and the stack index are the same here.
         Card card = cards.get(cardIndices[i]);
         card.hidden = true;
         card.locked = true;

         card.position.set(app.shadowScale);
         card.faceDown = true;
         card.settled = false;
         card.flipping = false;
         card.offset.set(app.tablePosition);

         // faceDown is set true just above, so this always picks app.cameraRotation.
         if (card.faceDown)
         {
            card.rotation.set(app.cameraRotation);
         }
         else
         {
            card.rotation.set(app.cameraPosition);
         }

         card.scale = 255f; // 255f
         // Targets copy the current state, leaving no motion pending.
         card.offsetTarget.set(card.offset);
         card.rotationTarget.set(card.rotation);
         card.positionTarget.set(card.position);
         card.action = PlayerAction.READY;
         card.elapsed = 0.0f;
         card.moveVelocity.set(0.0f, 0.0f, 0.0f); // Vector3 zero
         card.holdReveal = false;
      }

      // Reset indexing:
      this.dealIndex = 0;
   }

   /**
    * Wraps at the end of the deck: if totalCards were 52, index 51 becomes 0.
    */
   public final void advanceDeal()
   {
      ++this.dealIndex;
      this.dealIndex %= app.totalCards;
   }

   /**
    * Renders the first card in stack order that is hidden, locked and READY, using the back image
    * when face down and its own sprite otherwise; nothing is drawn when no card matches.
    */
   public final void drawNextPending()
   {
      // Draw at most one card that is still waiting in the deck
      int drawCount = 0;

      for (int i = 0; i < cards.size(); ++i)
      {
         Card card = cards.get(i);

         if (card.hidden && card.action == PlayerAction.READY && card.locked)
         {
            int texture;
            Vector3 position;
            Vector3 rotation;
            Vector3 offset;
            Color color;

            if (card.faceDown)
            {
               texture = ImageId.CARD_BACK.getValue();
               position = card.position;
               rotation = card.rotation;
               offset = card.offset;
               color = card.color;
            }
            else
            {
               texture = card.spriteId;
               position = card.position;
               rotation = card.rotation;
               offset = card.offset;
               color = card.color;
            }

            // Throttle
            if (drawCount > 0)
            {
               return;
            }

            // Proceed
            app.sceneManager.renderSpriteFull(app.gl11, texture, offset, color, position, rotation);
            ++drawCount;
         }
      }
   }

   /**
    * Renders each card in the seat lists that is both hidden and locked. A held card that has
    * reached its x and y target also gets the back image drawn at backPosition and is set face up,
    * so its face sprite is drawn from the next frame on while the back stays at the drag spot.
    */
   public final void drawAll()
   {
      // Draw every card held in the hands
      for (byte i = 0; i < MAX_SEATS + 1; ++i)
      {
         for (int x = 0; x < indexLists[i].size(); ++x)
         {
            int index = indexLists[i].get(x);
            Card card = cards.get(index);

            if (card.hidden)
            {
               int texture;
               Vector3 position;
               Vector3 rotation;
               Vector3 offset;
               Color color;

               if (card.faceDown)
               {
                  texture = ImageId.CARD_BACK.getValue();
                  position = card.position;
                  rotation = card.rotation;
                  offset = card.offset;
                  color = card.color;
               }
               else
               {
                  texture = card.spriteId;
                  position = card.position;
                  rotation = card.rotation;
                  offset = card.offset;
                  color = card.color;
               }

               if (card.locked)
               {
                  app.sceneManager.renderSpriteFull(app.gl11, texture, offset, color, position, rotation);

                  if (card.holdReveal)
                  {
                     // Compares only x and y; this local settled is distinct from the card's field
                     // of the same name.
                     boolean settled = (card.offset.x == card.offsetTarget.x && card.offset.y == card.offsetTarget.y);

                     if (settled)
                     {
                        card.faceDown = false;
                        app.sceneManager.renderSpriteFull(app.gl11, ImageId.CARD_BACK.getValue(), card.backPosition, color, position, rotation);
                     }
                  }
               }
            }
         }
      }
   }

   // CONSTANTS
   public static final int MAX_SEATS = 4;
   /**
    * Matches the four slots of HandSlots; placeCard uses handPos to index both a seat's list and
    * its slots.
    */
   public static final int HAND_SIZE = 4;
}
