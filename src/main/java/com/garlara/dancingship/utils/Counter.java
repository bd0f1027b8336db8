/*
 * Accumulates elapsed time toward a target so callers can test for expiry and read progress as a
 * fraction.
 */
package com.garlara.dancingship.utils;

public class Counter {
	private float timeStep;
	private float targetTime;
	
	public Counter(float ttime){
		this.timeStep = 0.f;
		this.targetTime = ttime;
	}
	
	public void tick(float dt){
		this.timeStep += dt;
	}
	
	public boolean expired(){
		// A target of zero or less counts as expired before any tick.
		return timeStep>=targetTime;
	}
	
	public float percent(){
		// For example, a target of 2 after ticks totalling 1 gives 0.5; the value keeps growing
		// past 1 after expiry.
		return timeStep/targetTime;
	}
	
	public void reset(){
		this.timeStep = 0.f;
	}
	
	public void resetTarget(float ttime){
		this.timeStep = 0.f;
		this.targetTime = ttime;
	}
}
