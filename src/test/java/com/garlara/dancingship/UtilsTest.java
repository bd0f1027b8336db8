/*
 * Unit tests for the helpers, with no activity needed: Counter's timing, score text in tenths,
 * line intersection as a fraction along the first line, and mapping collision flags back to their
 * types.
 */
package com.garlara.dancingship;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.garlara.dancingship.utils.Counter;
import com.garlara.dancingship.utils.Line;
import com.garlara.dancingship.utils.TimeFormatUtils;

import org.cocos2d.types.CGPoint;
import org.junit.Test;

public class UtilsTest {
	@Test
	public void counterExpiresAtItsTargetAndStartsOver() {
		// With a target of 0.5, two ticks of 0.25 reach it exactly, which counts as expired. After
		// reset and a new target of 0.1, one tick of 0.1 expires it.
		Counter counter = new Counter(0.5f);
		counter.tick(0.25f);
		assertFalse(counter.expired());
		assertEquals(0.5f, counter.percent(), 1e-6);
		counter.tick(0.25f);
		assertTrue(counter.expired());
		counter.reset();
		assertFalse(counter.expired());
		counter.resetTarget(0.1f);
		counter.tick(0.1f);
		assertTrue(counter.expired());
	}

	@Test
	public void scoresShowInTenths() {
		// Scores are tenths: 123 reads "12.3" and 10 reads "1.0", while 7 prints as "7" with no
		// decimal point.
		assertEquals("12.3", TimeFormatUtils.format(123));
		assertEquals("1.0", TimeFormatUtils.format(10));
		assertEquals("7", TimeFormatUtils.format(7));
	}

	@Test
	public void intersectPercentIsHowFarAlongTheFirstLineTheSecondIsMet() {
		// The vertical line at x = 5 meets the 10-long ray halfway (0.5). At x = 20 the result is
		// 2, beyond the segment and not clamped. After end is changed, init is called before
		// measuring, and y = 2.5 then gives 0.25.
		Line ray = new Line(CGPoint.ccp(0, 0), CGPoint.ccp(10, 0));
		assertEquals(0.5f, Line.getIntersectPercent(ray, new Line(CGPoint.ccp(5, -3), CGPoint.ccp(5, 3))), 1e-6);
		assertEquals(2f, Line.getIntersectPercent(ray, new Line(CGPoint.ccp(20, 3), CGPoint.ccp(20, 9))), 1e-6);
		ray.end = CGPoint.ccp(0, 10);
		ray.init();
		assertEquals(0.25f, Line.getIntersectPercent(ray, new Line(CGPoint.ccp(-4, 2.5f), CGPoint.ccp(4, 2.5f))), 1e-6);
	}

	@Test
	public void collisionFlagsMapBackButMasksDoNot() {
		// Every type maps back from its own value, but the OR of the enemy and rock flags matches
		// no type and yields null.
		for (CollisionType type : CollisionType.values()) {
			assertEquals(type, CollisionType.valueOf(type.value()));
		}
		assertNull(CollisionType.valueOf(CollisionType.COLLISION_ENEMY.value() | CollisionType.COLLISION_ROCK.value()));
	}
}
