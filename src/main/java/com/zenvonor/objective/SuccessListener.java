package com.zenvonor.objective;

/**
 * Told of each star reached. BallsCountObjective reports one, two and three stars in that order.
 */
public interface SuccessListener {
	
	/**
	 * Notifica que se cumplio un objetivo con la cantidad de estrellas indicada.
	 * 
	 * @param message
	 * @param stars
	 */
	public void success(final String message, final  StarsObjective stars);
}
