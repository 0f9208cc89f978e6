/*
 * Moves one on-screen creature through three phases: it follows a preset entry path, then hovers
 * and drifts, then fades out and removes itself. The caller runs update once per frame with the
 * iterator over the collection that holds the sprite, and draw with a shared Paint. shootLeft and
 * shootRight handle hits: each knocks the sprite sideways for 15 updates, adds two effects to
 * GameData.effects and counts down ten hits, and the tenth hit adds to GameData.score and starts
 * the fade.
 */
package com.bf.sprite;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.jalnotia.bftool.Engine;
import com.jalnotia.bftool.cache.BitmapCache;
import com.jalnotia.bftool.text.SpriteDrawer;
import com.jalnotia.bftool.widget.Widget;
import com.bf.audio.SoundId;
import com.bf.audio.SoundManager;
import com.bf.game.GameData;
import com.bf.effects.FadeRise;
import com.bf.effects.Sparkle;

import java.util.Iterator;

public final class AnimatedSprite extends Widget {
   /**
    * One row per spriteIndex; within a row, index 1 is drawn on entry, indices 2 to 4 while
    * hovering, the next-to-last while knocked sideways and the last while fading.
    */
   public static int[][] frameIds = new int[][]{{80, 81, 82, 83, 84, 85, 56}, {86, 87, 88, 89, 90, 91, 56}, {92, 93, 94, 95, 96, 97, 56}};
   /**
    * Each hover frame appears twice, so the picture changes every second update.
    */
   private static int[] frameOrder = new int[]{2, 2, 3, 3, 4, 4};
   // Entry paths per direction (0 = leftward, 1 = rightward), as per-frame x/y steps
   private static int[][][][] movementTables = new int[][][][]{
         {
               {{-1, -1}, {-5, -7}, {-3, -8}, {-4, -8}, {-4, -7}, {-3, -8}, {-4, -7}, {-5, -7}, {-4, -7}, {-4, -7}, {-8, -5}, {-8, -1}, {-8, 0}, {-8, 0}, {-8, 1}, {-6, 7}, {-5, 7}, {-5, 7}, {-3, 8}, {-4, 7}, {-5, 7}, {-4, 7}, {-5, 7}, {-2, 8}, {-4, 7}},
               {{0, -3}, {-3, -8}, {-4, -8}, {-6, -6}, {-6, -6}, {-7, -6}, {-8, -4}, {-8, -3}, {-8, 0}, {-8, 1}, {-6, 6}, {-6, 6}, {-4, 7}, {-2, 8}, {-2, 8}, {-4, 7}},
               {{0, -1}, {-4, -7}, {-6, -7}, {-8, -4}, {-8, -1}, {-8, 0}, {-8, 0}, {-8, 0}, {-8, 1}, {-7, 6}, {-5, 7}, {-4, 7}}
         },
         {
               {{1, -1}, {5, -7}, {3, -8}, {4, -8}, {4, -7}, {3, -8}, {4, -7}, {5, -7}, {4, -7}, {4, -7}, {8, -5}, {8, -1}, {8, 0}, {8, 0}, {8, 1}, {6, 7}, {5, 7}, {5, 7}, {3, 8}, {4, 7}, {5, 7}, {4, 7}, {5, 7}, {2, 8}, {4, 7}},
               {{0, -3}, {3, -8}, {4, -8}, {6, -6}, {6, -6}, {7, -6}, {8, -4}, {8, -3}, {8, 0}, {8, 1}, {6, 6}, {6, 6}, {4, 7}, {2, 8}, {2, 8}, {4, 7}},
               {{0, -1}, {4, -7}, {6, -7}, {8, -4}, {8, -1}, {8, 0}, {8, 0}, {8, 0}, {8, 1}, {7, 6}, {5, 7}, {4, 7}}
         }
   };
   private int fadeIndex = 0;
   private int animIndex = 0;
   private int speedX = 1;
   private int speedY = 1;
   private int dropCounter = 0;
   private int pathStep = 0;
   private int pathIndex = 0;
   private int phase = 0;
   private int angle = 0;
   /**
    * Left, top, width, height; update recenters the 60 by 60 box on the position, so posX 400
    * gives a left edge of 370.
    */
   public int[] hitBox = new int[]{-60, -60, 60, 60};
   private boolean active = false;
   private boolean flying = false;
   private int flyTimer = 0;
   private int shootInterval = 250;
   private long lastShotTime = 0L;
   /**
    * Twenty alphas, each shown for two updates and ending at zero, so the fade lasts twenty
    * updates.
    */
   private static int[] fadeAlphas = new int[]{255, 255, 200, 200, 180, 180, 160, 160, 140, 140, 120, 120, 100, 100, 80, 80, 60, 60, 0, 0};
   private int spriteIndex;
   private int direction;
   private int cycleLength;
   private int shotsLeft;
   private boolean rising;

   /**
    * An x below 400 gives the rightward path set and any other x the leftward one; cycleLength
    * sets how many hover updates pass between each upward drift.
    */
   public AnimatedSprite(int spriteIndex, int x, int y) {
      super();
      this.active = true;
      this.posX = x;
      this.posY = y;
      this.spriteIndex = spriteIndex;
      if (x < 400) {
         this.direction = 1;
      } else {
         this.direction = 0;
      }

      this.randomizeAngle();
      this.pathIndex = Engine.random(movementTables[this.direction].length);
      this.pathStep = 0;
      this.cycleLength = Engine.random(10);
      this.shotsLeft = 10;
      this.rising = true;
   }

   /**
    * Picks, with even odds, an angle from 0 to 45 or from 315 to 360, so the sprite leans at most
    * about 45 degrees either way.
    */
   private void randomizeAngle() {
      if (Engine.random(2) == 0) {
         this.angle = Engine.random(0, 45);
      } else {
         this.angle = Engine.random(315, 360);
      }

   }

   /**
    * Does nothing once the sprite is inactive. shotsLeft starts at 10, so the tenth hit scores and
    * starts the fade. The effects are added on every hit, but the sound is skipped if the last one
    * played less than shootInterval ago.
    */
   public final void shootRight() {
      if (this.active) {
         this.direction = 1;
         this.flying = true;
         this.flyTimer = 0;
         --this.shotsLeft;
         if (this.shotsLeft <= 0) {
            GameData.score++;
            this.active = false;
            this.phase = 2;
            this.randomizeAngle();
         }

         GameData.effects.add(new Sparkle(this.posX, this.posY));
         GameData.effects.add(new FadeRise(this.posX, this.posY));
         if (Engine.now() - this.lastShotTime >= this.shootInterval) {
            this.lastShotTime = Engine.now();
            SoundManager.instance.playSound(SoundId.SHOOT);
         }
      }

   }

   /**
    * Rotates each bitmap by angle about its centre and draws it at posX, posY; while flying, the
    * normal and mirrored draws swap sides compared with hovering.
    */
   @Override
   public final void draw(Canvas canvas, Paint paint) {
      switch(this.phase) {
      case 0:
         switch(this.direction) {
         case 0:
            SpriteDrawer.drawNormal(canvas, paint, BitmapCache.getBitmap(frameIds[this.spriteIndex][1]), BitmapCache.getBitmap(frameIds[this.spriteIndex][1]).getWidth() / 2, BitmapCache.getBitmap(frameIds[this.spriteIndex][1]).getHeight() / 2, this.angle, this.posX, this.posY);
            return;
         case 1:
            SpriteDrawer.drawMirrored(canvas, paint, BitmapCache.getBitmap(frameIds[this.spriteIndex][1]), BitmapCache.getBitmap(frameIds[this.spriteIndex][1]).getWidth() / 2, BitmapCache.getBitmap(frameIds[this.spriteIndex][1]).getHeight() / 2, this.angle, this.posX, this.posY);
            return;
         default:
            return;
         }
      case 1:
         switch(this.direction) {
         case 0:
            if (this.flying) {
               SpriteDrawer.drawMirrored(canvas, paint, BitmapCache.getBitmap(frameIds[this.spriteIndex][frameIds[this.spriteIndex].length - 2]), BitmapCache.getBitmap(frameIds[this.spriteIndex][frameIds[this.spriteIndex].length - 2]).getWidth() / 2, BitmapCache.getBitmap(frameIds[this.spriteIndex][frameIds[this.spriteIndex].length - 2]).getHeight() / 2, this.angle, this.posX, this.posY);
            } else {
               SpriteDrawer.drawNormal(canvas, paint, BitmapCache.getBitmap(frameIds[this.spriteIndex][frameOrder[this.animIndex]]), BitmapCache.getBitmap(frameIds[this.spriteIndex][frameOrder[this.animIndex]]).getWidth() / 2, BitmapCache.getBitmap(frameIds[this.spriteIndex][frameOrder[this.animIndex]]).getHeight() / 2, this.angle, this.posX, this.posY);
            }

            return;
         case 1:
            if (this.flying) {
               SpriteDrawer.drawNormal(canvas, paint, BitmapCache.getBitmap(frameIds[this.spriteIndex][frameIds[this.spriteIndex].length - 2]), BitmapCache.getBitmap(frameIds[this.spriteIndex][frameIds[this.spriteIndex].length - 2]).getWidth() / 2, BitmapCache.getBitmap(frameIds[this.spriteIndex][frameIds[this.spriteIndex].length - 2]).getHeight() / 2, this.angle, this.posX, this.posY);
            } else {
               SpriteDrawer.drawMirrored(canvas, paint, BitmapCache.getBitmap(frameIds[this.spriteIndex][frameOrder[this.animIndex]]), BitmapCache.getBitmap(frameIds[this.spriteIndex][frameOrder[this.animIndex]]).getWidth() / 2, BitmapCache.getBitmap(frameIds[this.spriteIndex][frameOrder[this.animIndex]]).getHeight() / 2, this.angle, this.posX, this.posY);
            }

            return;
         default:
            return;
         }
      case 2:
         paint.setAlpha(fadeAlphas[this.fadeIndex]);
         switch(this.direction) {
         case 0:
            SpriteDrawer.drawNormal(canvas, paint, BitmapCache.getBitmap(frameIds[this.spriteIndex][frameIds[this.spriteIndex].length - 1]), BitmapCache.getBitmap(frameIds[this.spriteIndex][frameIds[this.spriteIndex].length - 1]).getWidth() / 2, BitmapCache.getBitmap(frameIds[this.spriteIndex][frameIds[this.spriteIndex].length - 1]).getHeight() / 2, this.angle, this.posX, this.posY);
            break;
         case 1:
            SpriteDrawer.drawMirrored(canvas, paint, BitmapCache.getBitmap(frameIds[this.spriteIndex][frameIds[this.spriteIndex].length - 1]), BitmapCache.getBitmap(frameIds[this.spriteIndex][frameIds[this.spriteIndex].length - 1]).getWidth() / 2, BitmapCache.getBitmap(frameIds[this.spriteIndex][frameIds[this.spriteIndex].length - 1]).getHeight() / 2, this.angle, this.posX, this.posY);
         }

         // paint is shared, so the alpha goes back to 255 and later draws do not inherit the fade.
         paint.setAlpha(255);
      default:
      }
   }

   /**
    * iterator must be the live Iterator positioned on this sprite, because the hover and fade
    * phases call remove on it.
    */
   @Override
   public final void update(Object iterator) {
      switch(this.phase) {
      case 0:
         this.posX += movementTables[this.direction][this.pathIndex][this.pathStep][0];
         this.posY += movementTables[this.direction][this.pathIndex][this.pathStep][1];
         ++this.pathStep;
         // After the last step of the chosen path (25, 16 or 12 steps), hovering starts with a new
         // tilt.
         if (this.pathStep >= movementTables[this.direction][this.pathIndex].length) {
            this.pathStep = 0;
            this.phase = 1;
            this.randomizeAngle();
         }
         break;
      case 1:
         ++this.animIndex;
         if (this.animIndex >= frameOrder.length) {
            this.animIndex = 0;
         }

         // Canvas y grows downward, so this moves the sprite down 5 pixels per update until y
         // reaches 220; rising is never set back to true.
         if (this.rising) {
            if (this.posY < 220) {
               this.posY += 5;
            } else {
               this.rising = false;
            }
         }

         // Every cycleLength updates the sprite moves up speedY pixels; with cycleLength 0 or 1
         // this happens on every update.
         ++this.dropCounter;
         if (this.dropCounter >= this.cycleLength) {
            this.dropCounter = 0;
            this.posY -= this.speedY;
         }

         switch(this.direction) {
         case 0:
            if (this.flying) {
               this.posX -= 2;
               ++this.posY;
            } else {
               this.posX -= this.speedX;
            }
            break;
         case 1:
            if (this.flying) {
               this.posX += 2;
               ++this.posY;
            } else {
               this.posX += this.speedX;
            }
         }

         if (this.flying) {
            ++this.flyTimer;
            // After 15 updates of knock-back, the sprite picks a new direction at random.
            if (this.flyTimer >= 15) {
               this.flying = false;
               this.direction = Engine.random(2);
            }
         }

         // Leaving the x range from -100 to 900 or reaching y 580 removes the sprite; the rest of
         // this case still runs after remove.
         if (this.posX >= 900 || this.posX <= -100 || this.posY >= 580) {
            ((Iterator)iterator).remove();
         }

         this.hitBox[0] = this.posX - this.hitBox[2] / 2;
         this.hitBox[1] = this.posY - this.hitBox[3] / 2;
         // The hit box above used the y from before this clamp, so when the clamp applies the box
         // is one update behind.
         if (this.posY < 170) {
            this.posY = 170;
         }
         break;
      case 2:
         // On the twentieth step the sprite removes itself, and fadeIndex goes back to 0 so draw
         // never reads past fadeAlphas.
         ++this.fadeIndex;
         if (this.fadeIndex >= fadeAlphas.length) {
            this.fadeIndex = 0;
            ((Iterator)iterator).remove();
         }

         this.posY += 2;
      default:
      }
   }

   /**
    * Same as shootRight, but turns the sprite leftward.
    */
   public final void shootLeft() {
      if (this.active) {
         this.direction = 0;
         this.flying = true;
         this.flyTimer = 0;
         --this.shotsLeft;
         if (this.shotsLeft <= 0) {
            GameData.score++;
            this.active = false;
            this.phase = 2;
            this.randomizeAngle();
         }

         GameData.effects.add(new Sparkle(this.posX, this.posY));
         GameData.effects.add(new FadeRise(this.posX, this.posY));
         if (Engine.now() - this.lastShotTime >= this.shootInterval) {
            this.lastShotTime = Engine.now();
            SoundManager.instance.playSound(SoundId.SHOOT);
         }
      }

   }
}
