/*
 * Lazily created single scene node that fills the screen with two layers of snow particles. Each
 * layer is an emitter from createSnow, added both as a child and to the background group. The 0.75
 * distance factor makes the second layer smaller, slower and fainter than the first.
 */
package com.valritor.sweets4;

class SnowBackground extends SceneNode {
	public static SnowBackground getInstance() {
		if (instance == null)
			instance = (new SnowBackground()).init();
		return instance;
	}

	public final SnowBackground init() {
		super.initNode();
		setSize(Engine.getScreenWidth(), Engine.getScreenHeight(), true, true);
		background.add(createSnow(this, Globals.images.load("images/snow_particle.png", "", 1, FramedImage.defaultFlags), 1.0F));
		background.add(createSnow(this, Globals.images.load("images/snow_particle.png", "", 1, FramedImage.defaultFlags), 0.75F));
		return this;
	}

	public final ParticleEmitter createSnow(SceneNode scene, FramedImage tex, float distanceFactor) {
		float xmin = scene.getWidth() * 1.5F;
		float dxinit = scene.getHeight() * 0.02F;
		ParticleEmitter particle = (new ParticleEmitter()).init(tex, null, null, false);
		particle.setPosition(scene.getWidth() * 0.5F, -dxinit * 0.5F);
		scene.addChild(particle);
		float ymax = scene.getHeight();
		float ymin = -dxinit;
		// With width 800, xmin is 1200, xmax 1000 and the left bound -200, so the bounds reach 200
		// past each side.
		float xmax = scene.getWidth() + (xmin - scene.getWidth()) * 0.5F;
		particle.setParticleBounds(ymin, ymax, (scene.getWidth() - xmin) * 0.5F, xmax);
		particle.emitBurst(300);
		particle.maxCount = 500;
		particle.setSpinSpeed(15F, 0.0F);
		particle.setLifeTime(60000F, 0.0F);
		particle.setSpawnSize(getHeight() * 0.02F * distanceFactor, 0.25F);
		particle.spreadY = dxinit;
		particle.spreadX = xmin;
		particle.setSpeed(getHeight() * 0.1F * distanceFactor, getHeight() * 0.01F * distanceFactor);
		particle.angle = -90F;
		particle.angleVariance = 25F;
		// Alpha is 0.75 for the near layer and 0.5625 for the far one.
		particle.baseAlpha = distanceFactor * 0.75F;
		particle.active = true;
		particle.simulate(15000, 100);
		return particle;
	}

	public SnowBackground() {
		background = (new ParticleGroup()).reset();
	}

	static SnowBackground instance;
	ParticleGroup background;
}
