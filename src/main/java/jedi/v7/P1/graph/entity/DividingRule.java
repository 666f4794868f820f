/*
 * Derives a Y scale interval from a base step by adding the step until the total exceeds 3,
 * counting the steps in increase.
 */
package jedi.v7.P1.graph.entity;

/**
 * 度量规则；坐标计算规范；放大率的计算规定
 * 
 *
 */
public class DividingRule {
	/**放大率自增量*/
	private int increase=1;

	private float increaseScaley;
	private float scaley;

	public float getIncreaseScaley() {
		return increaseScaley;
	}

	public void setIncreaseScaley(float scaley) {
		this.increase = 1;
		// The base is stored first because it is the step added in getScaleInterval: 0.8 yields
		// 3.2 with increase 4.
		this.scaley = scaley;
		this.increaseScaley=getScaleInterval(scaley);
	}

	public float getScaley() {
		return scaley;
	}

	public int getIncrease() {
		return increase;
	}

	public DividingRule() {
	}

	/**
	 * 获取刻度间隔：不断累加基础刻度直到大于3
	 * 
	 * @param scaley
	 * @return
	 */
	public float getScaleInterval(float scaley) {
		if (scaley <= 3) {
			scaley = scaley + this.scaley;
			increase = increase + 1;
			scaley = getScaleInterval(scaley);
		}
		return scaley;
	}
}
