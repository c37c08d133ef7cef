/*
 * Marker interface with no methods, implemented by HomePageRepository.
 */
package com.lanrenia.mgame.data.source;

public interface HomePageDataSource {

}
