/*
 * Spawns particle sprites into its parent node and recycles them through a pool. init sets the
 * defaults and the pool, and the setters convert seconds to milliseconds or per-second values to
 * per-millisecond ones. Each updateHandlers tick waits out the delay, accumulates elapsed time and
 * turns it into a particle count. It then takes sprites from the pool or creates them in the
 * parent, and initParticle randomises their size, life, alpha, motion and rotation.
 * releaseParticle returns a sprite to the pool, and simulate prewarms by stepping the tracked
 * particles together with the emitter.
 */
package com.valritor.sweets4;

class ParticleEmitter extends SceneNode {
   boolean pooled = false;
   FramedImage texture = null;
   float spawnWidth = 0.0F;
   float spawnHeight = 0.0F;
   int lifeMs = 0;
   float baseAlpha = 0.0F;
   float emitRate = 0.0F;
   MovingSpriteList particlePool = null;
   SceneNode parentLayer = null;
   MovingSpriteRing particleSet = null;
   boolean useBounds = false;
   float boundsMinY = 0.0F;
   float boundsMaxY = 0.0F;
   float boundsMinX = 0.0F;
   float boundsMaxX = 0.0F;
   int maxCount = 0;
   float rateVariance = 0.0F;
   int lifeVariance = 0;
   float scaleVariance = 0.0F;
   float spreadY = 0.0F;
   float spreadX = 0.0F;
   float speedMin = 0.0F;
   float speedMax = 0.0F;
   float angle = 0.0F;
   float angleVariance = 0.0F;
   boolean active = false;
   int emittedCount = 0;
   int delayTicks = 0;
   int burstLimit = 0;
   int burstCount = 0;
   int tickAccumulator = 0;
   float growthX = 0.0F;
   float growthY = 0.0F;
   float alphaSpread = 0.0F;
   float fadeRate = 0.0F;
   float fadeRateSpread = 0.0F;
   float accelX = 0.0F;
   float accelXBase = 0.0F;
   float accelXSpread = 0.0F;
   float accelY = 0.0F;
   float accelYBase = 0.0F;
   float accelYSpread = 0.0F;
   float damping = 0.0F;
   boolean alignedToAngle = false;
   float startRotation = 0.0F;
   float startRotationSpread = 0.0F;
   float spinSpeed = 0.0F;
   float spinSpeedSpread = 0.0F;
   int[][] tintPalette = new int[0][];
   float orbitRadius = 0.0F;
   float orbitRadiusSpread = 0.0F;

   // Returns a random value between -a and a.
   public static float randomScale(float a) {
      return a * (1.0F - RandomUtil.nextFloatUpTo(2.0F));
   }

   /**
    * Converts seconds to milliseconds: (1.5, 0.25) gives lifeMs 1500 and lifeVariance 250, so
    * lifetimes fall between about 1250 and 1750.
    */
   public final void setLifeTime(float a, float b) {
      this.lifeMs = (int)(a * 1000.0F);
      this.lifeVariance = (int)(1000.0F * b);
   }

   /**
    * b is the relative scale spread used by initParticle; 0.2 gives scale factors between about
    * 0.8 and 1.2.
    */
   public final void setSpawnSize(float a, float b) {
      this.spawnWidth = a;
      this.spawnHeight = a;
      this.scaleVariance = b;
   }

   /**
    * Values are stored scaled by 0.001 to match the millisecond deltas counted down in
    * updateHandlers.
    */
   public final void setSpeed(float min, float max) {
      this.speedMin = min * 0.001F;
      this.speedMax = max * 0.001F;
   }

   public final void setDelay(float t) {
      this.delayTicks = (int)(t * 1000.0F);
   }

   @Override
   public final void setParent(SceneNode p) {
      if(this.getParent() != null) {
         for(int i = 0; i < this.getParent().children.size(); ++i) {
            MovingSprite m;
            if((m = (MovingSprite)Util.cast(MovingSprite.class, this.getParent().children.get(i))) != null && m.listener == this) {
               this.getParent().removeChild(m);
               this.particlePool.remove(m);
               m.listener = null;
               --i;
            }
         }
      }

      super.setParent(p);
   }

   @Override
   public final SceneNode getParent() {
      return super.getParent();
   }

   @Override
   public final void updateHandlers(int delta) {
      super.updateHandlers(delta);
      if(this.active) {
         // The delay counts down while it is zero or positive, so even with no delay emission
         // starts only on the second active tick.
         if(this.delayTicks >= 0) {
            this.delayTicks -= delta;
         } else {
            // A maxCount of zero or less means no limit on live particles.
            if(this.maxCount <= 0 || this.emittedCount < this.maxCount) {
               if(this.burstLimit <= 0 || this.burstCount < this.burstLimit) {
                  this.tickAccumulator += delta;
                  int particleCount;
                  // The count is the accumulated time multiplied by the per-millisecond rate: rate
                  // 0.01 with 250 accumulated gives 2 particles. The accumulator resets only when
                  // at least one particle is produced, so the 0.5 remainder here is discarded.
                  if((particleCount = (int)(this.tickAccumulator * (this.emitRate + randomScale(this.rateVariance)))) > 0) {
                     this.tickAccumulator = 0;

                     for(int i = 0; i < particleCount; ++i) {
                        MovingSprite particle;
                        // Reused sprites keep the bounds they were created with. New sprites get
                        // the current bounds and are inserted into the parent at the emitter's
                        // z-order, so the emitter needs a parent.
                        if(this.particlePool.count() > 0) {
                           particle = this.particlePool.removeLast();
                           particle.listener = this;
                           particle.setEnabled(true);
                        } else {
                           particle = (new MovingSprite()).init(this.texture, this);
                           if(this.useBounds) {
                              particle.setBounds(this.boundsMinY, this.boundsMaxY, this.boundsMinX, this.boundsMaxX);
                           }

                           this.getParent().addChildAt(particle, this.getZOrder());
                        }

                        this.initParticle(particle);
                        // The spawn point is uniform within a spreadX by spreadY box centred on
                        // the emitter.
                        float px = this.getX() - this.spreadX * 0.5F + RandomUtil.nextFloatUpTo(this.spreadX);
                        float py = this.getY() - this.spreadY * 0.5F + RandomUtil.nextFloatUpTo(this.spreadY);
                        if(this.orbitRadius != 0.0F) {
                           float r;
                           r = this.orbitRadius + randomScale(this.orbitRadiusSpread);
                           float a = this.angle + randomScale(this.angleVariance);
                           // The orbit offset follows the random angle. y is subtracted, matching
                           // the sign used for velocity in initParticle.
                           px += r * (float)Math.cos(a * Util.degToRad);
                           py -= r * (float)Math.sin(a * Util.degToRad);
                        }

                        particle.setPosition(px, py);
                        // A particle that reaches burstLimit deactivates the emitter before
                        // emittedCount is incremented, so that particle is not counted toward
                        // maxCount.
                        if(this.burstLimit > 0 && ++this.burstCount >= this.burstLimit) {
                           this.active = false;
                           break;
                        }

                        ++this.emittedCount;
                        if(this.maxCount > 0 && this.emittedCount >= this.maxCount) {
                           break;
                        }
                     }
                  }

               } else {
                  // Once burstLimit is reached, the emitter stays inactive until something sets
                  // active again.
                  this.active = false;
               }
            }
         }
      }
   }

   /**
    * Starts disabled, with a 10000 ms life, full alpha and an emission rate of 0.01 per
    * millisecond. A pool passed in is used as given, so several emitters can share one; otherwise
    * a private pool is made.
    */
   public final ParticleEmitter init(FramedImage texture, MovingSpriteList particlePool, SceneNode parentLayer, boolean pooled) {
      super.init();
      this.pooled = pooled;
      this.setEnabled(false);
      this.texture = texture;
      this.spawnWidth = texture.getFrameWidth();
      this.spawnHeight = texture.getFrameHeight();
      this.lifeMs = 10000;
      this.baseAlpha = 1.0F;
      this.emitRate = 0.01F;
      if(particlePool != null) {
         this.particlePool = particlePool;
      } else {
         this.particlePool = (new MovingSpriteList()).reset();
      }

      this.parentLayer = parentLayer;
      this.particleSet = (new MovingSpriteRing()).init();
      return this;
   }

   /**
    * Pre-creates count hidden sprites in the parent and adds them to the pool so that later ticks
    * reuse them instead of allocating; this needs a parent.
    */
   public final void emitBurst(int count) {
      for(int i = 0; i < count; ++i) {
         MovingSprite particle = (new MovingSprite()).init(this.texture, this);
         if(this.useBounds) {
            particle.setBounds(this.boundsMinY, this.boundsMaxY, this.boundsMinX, this.boundsMaxX);
         }

         particle.setEnabled(false);
         this.getParent().addChildAt(particle, this.getZOrder());
         this.particlePool.add(particle);
      }

   }

   public final void initParticle(MovingSprite particle) {
      float scale = randomScale(this.scaleVariance) + 1.0F;
      particle.setSize(this.spawnWidth * scale, this.spawnHeight * scale, true, true);
      particle.growthX = this.growthX;
      particle.growthY = this.growthY;
      particle.elapsed = 0;
      particle.lifetime = (int)(this.lifeMs + randomScale(this.lifeVariance));
      particle.setAlpha(this.baseAlpha + randomScale(this.alphaSpread), true);
      particle.fadeSpeed = this.fadeRate + randomScale(this.fadeRateSpread);
      // The direction combines the emitter's rotation, its angle and a random variance. With
      // rotation 0 and angle 90, cos is 0 and the velocity points entirely along negative y.
      float a = this.getRotation() + this.angle + randomScale(this.angleVariance);
      float n = this.speedMin + randomScale(this.speedMax);
      particle.velocity.x = n * (float)Math.cos(a * Util.degToRad);
      particle.velocity.y = -n * (float)Math.sin(a * Util.degToRad);
      particle.accelX = this.accelX + this.accelXBase + randomScale(this.accelXSpread);
      particle.accelY = this.accelY + this.accelYBase + randomScale(this.accelYSpread);
      particle.damping = this.damping;
      float f = 0.0F;
      // An aligned particle faces its direction of travel and gets no spin; otherwise it takes a
      // random start rotation and spin speed.
      if(this.alignedToAngle) {
         particle.setRotation(a);
      } else {
         particle.setRotation(this.getRotation() + this.startRotation + randomScale(this.startRotationSpread));
         f = this.spinSpeed + randomScale(this.spinSpeedSpread);
      }

      particle.rotationSpeed = f;
      if(Util.arrayLength(this.tintPalette) != 0) {
         particle.setTintFromArray(this.tintPalette[(int)RandomUtil.nextFloatUpTo(Util.arrayLength(this.tintPalette))]);
      }

      // Outside pooled mode, particles are tracked in particleSet so that simulate can step them.
      if(!this.pooled) {
         this.particleSet.add(particle);
      }

   }

   /**
    * Steps every tracked particle and then the emitter in stepMs increments until totalMs is used
    * up; for example, (1000, 100) runs ten steps. stepMs must be positive, or the loop never ends.
    * Afterwards pooled is set, so later particles are no longer tracked.
    */
   public final void simulate(int totalMs, int stepMs) {
      int elapsed = totalMs;

      while(elapsed > 0) {
         MovingSprite n;
         for(ReverseSpriteIterator it = this.particleSet.iterator(); it.hasNext(); n.updateHandlers(stepMs)) {
            n = it.next();
         }

         this.updateHandlers(stepMs);
         elapsed -= stepMs;
      }

      this.pooled = true;
   }

   public final void releaseParticle(MovingSprite s) {
      if(!this.pooled) {
         this.particleSet.remove(s);
      }

      this.particlePool.add(s);
      // Decrementing here makes maxCount limit live particles rather than the total ever spawned.
      --this.emittedCount;
      s.listener = null;
   }

   public final void setRate(float a, float b) {
      // A value of 10 per second gives 0.01 per millisecond, the default set by init.
      this.emitRate = a * 0.001F;
      this.rateVariance = b * 0.001F;
   }

   public final void setFade(float a, float b) {
      this.fadeRate = a * 0.001F;
      this.fadeRateSpread = b * 0.001F;
   }

   public final void setDamping(float a) {
      this.damping = a * 0.001F;
   }

   public final void setSpinSpeed(float a, float b) {
      this.spinSpeed = a * 0.001F;
      this.spinSpeedSpread = b * 0.001F;
   }

   public final void setParticleBounds(float minY, float maxY, float minX, float maxX) {
      // Bounds apply only to sprites created after this call, because pooled sprites keep their
      // earlier bounds.
      this.useBounds = true;
      this.boundsMinY = minY;
      this.boundsMaxY = maxY;
      this.boundsMinX = minX;
      this.boundsMaxX = maxX;
   }

   public final void setGrowth(float sx, float sy) {
      this.growthX = sx * 0.001F;
      this.growthY = sy * 0.001F;
   }

   public final void setGrowthUniform(float s) {
      this.setGrowth(s, s);
   }
}
