/*
 * Backs the station-search screen: it pages through nearby stations, loads one station's details,
 * fetches fuel-type and brand filters, plans stations along a route, and lists vehicles and oil
 * cards. Every method follows one path: build a request from the caller's filters, then hand it to
 * the OilModel owned by this presenter with a CommonObserver tied to the caller's tag. The
 * observer forwards the BaseBean result to mUiView.onSuccess. queryOilList and queryOilCardList
 * also forward failures to mUiView.onFailure after the base handling; the other methods leave
 * failures to the observer. onDettachView destroys the model, so it must come after every other
 * call.
 */
package com.module.oil.presenter;

import com.module.common.base.AbsPresenter;
import com.module.common.bean.BaseBean;
import com.module.common.bean.OilBrandResponseDto;
import com.module.common.bean.OilCardListResponseDto;
import com.module.common.bean.OilCardRequestDto;
import com.module.common.bean.OilDetailsRequestDto;
import com.module.common.bean.OilDetailsResponseDto;
import com.module.common.bean.OilRequestDto;
import com.module.common.bean.OilResponseDto;
import com.module.common.bean.OilRouteRequestDto;
import com.module.common.bean.OilRouteResponseDto;
import com.module.common.bean.OilTypeResponseDto;
import com.module.common.bean.VehicleListResponseDto;
import com.module.common.interactor.CommonObserver;
import com.module.oil.contract.OilContract;
import com.module.oil.model.OilModel;

public class OilPresenterImpl<T extends OilContract.IView> extends AbsPresenter<T> implements OilContract.IPresenter{
    /**
     * One model per presenter, released and nulled in onDettachView.
     */
    private OilModel mModel = new OilModel();
    public OilPresenterImpl(T view) {
        super(view);
    }

    @Override
    public void queryOilList(Integer currentPage, double latitude, double longitude, Integer highTag, Integer distance, String oilName, Integer rank, String brandType, String searchKey, String acctBalanceId, String tag) {
        OilRequestDto requestDto = new OilRequestDto();
        requestDto.setHighTag(highTag);
        requestDto.setDistance(distance);
        requestDto.setOilName(oilName);
        requestDto.setRank(rank);
        requestDto.setBrandType(brandType);
        requestDto.setLatitude(latitude);
        requestDto.setLongitude(longitude);
        requestDto.setCurrentPage(currentPage);
        // The page size is fixed at 10, so the caller moves through results only by changing
        // currentPage.
        requestDto.setPageSize(10);
        requestDto.setSearchKey(searchKey);
        requestDto.setAcctBalanceId(acctBalanceId);
        mModel.queryOilList(requestDto, new CommonObserver<OilResponseDto>(this,tag){
            @Override
            protected void onSuccess(BaseBean responseDto) {
                mUiView.onSuccess(responseDto);
            }

            @Override
            protected void onFailure(Throwable throwable, BaseBean responseDto) {
                // Base handling runs first and the view is told afterwards, so the view can react
                // to a failed page as well.
                super.onFailure(throwable, responseDto);
                mUiView.onFailure(responseDto);
            }
        });
    }

    @Override
    public void queryOilDetails(Integer id, double latitude, double longitude, String oilName, String brandType, String tag) {
        OilDetailsRequestDto dto = new OilDetailsRequestDto();
        dto.setId(id);
        dto.setLatitude(latitude);
        dto.setLongitude(longitude);
        dto.setOilName(oilName);
        mModel.queryOilDetails(dto, new CommonObserver<OilDetailsResponseDto>(this, tag) {
            @Override
            protected void onSuccess(BaseBean responseDto) {
                mUiView.onSuccess(responseDto);
            }
        });
    }

    @Override
    public void queryOilTypeList(String tag) {
        mModel.queryOilTypeList(new CommonObserver<OilTypeResponseDto>(this, tag) {
            @Override
            protected void onSuccess(BaseBean responseDto) {
                mUiView.onSuccess(responseDto);
            }
        });

    }

    @Override
    public void queryOilBrandList(String tag) {
        mModel.queryOilBrandList(new CommonObserver<OilBrandResponseDto>(this, tag) {
            @Override
            protected void onSuccess(BaseBean responseDto) {
                mUiView.onSuccess(responseDto);
            }
        });
    }

    @Override
    public void queryOilRouteList(double currentLatitude, double currentLongitude, double toLatitude, double toLongitude, Integer gasPriceTag, Integer distance, Integer strategy, String oilName, String brandType, String acctBalanceId, String tag) {
        OilRouteRequestDto dto = new OilRouteRequestDto();
        // The price filter goes out as text, so 2 becomes "2". A null tag stays null rather than
        // becoming the string "null" that String.valueOf would return for a null object.
        if (gasPriceTag == null) {
            dto.setHighTag(null);
        } else {
            dto.setHighTag(String.valueOf(gasPriceTag));
        }
        // The distance is scaled by 1000 before sending, so 5 goes out as 5000. A null distance is
        // sent as null, and this check is what keeps the multiplication from unboxing null and
        // throwing.
        if (distance == null) {
            dto.setDistance(distance);
        } else {
            dto.setDistance(distance * 1000);
        }
        dto.setOilName(oilName);
        dto.setFromLatitude(currentLatitude);
        dto.setFromLongitude(currentLongitude);
        dto.setToLatitude(toLatitude);
        dto.setToLongitude(toLongitude);
        dto.setBrandType(brandType);
        dto.setAcctBalanceId(acctBalanceId);
        // Strategy is set only on this route request; queryRoute builds the same DTO without it.
        dto.setStrategy(strategy);


        // This call passes true as the third constructor argument, as do the vehicle list and
        // queryRoute. The list, details, type and brand queries omit it.
        mModel.queryOilRouteList(dto, new CommonObserver<OilRouteResponseDto>(this, tag, true) {
            @Override
            protected void onSuccess(BaseBean responseDto) {
                mUiView.onSuccess(responseDto);
            }

        });
    }

    @Override
    public void queryVehicleList(String tag) {
        mModel.queryVehicleList(new CommonObserver<VehicleListResponseDto>(this, tag, true) {
            @Override
            protected void onSuccess(BaseBean responseDto) {
                mUiView.onSuccess(responseDto);
            }
        });
    }

    @Override
    public void queryOilCardList(Integer orderBy, boolean showDilog, String eventCardlist) {
        OilCardRequestDto dto = new OilCardRequestDto();
        dto.setOrderBy(orderBy);
        // The event name serves as the observer's tag. The caller's showDilog flag fills the slot
        // where other calls pass a fixed true, so this is the one request whose third argument the
        // caller chooses; failures also reach the view after super.
        mModel.queryOilCardList(new CommonObserver<OilCardListResponseDto>(this, eventCardlist, showDilog) {
            @Override
            protected void onSuccess(BaseBean responseDto) {
                mUiView.onSuccess(responseDto);
            }

            @Override
            protected void onFailure(Throwable throwable, BaseBean responseDto) {
                super.onFailure(throwable, responseDto);
                mUiView.onFailure(responseDto);
            }
        });
    }

    @Override
    public void queryRoute(double currentLatitude, double currentLongitude, double toLatitude, double toLongitude, Integer gasPriceTag, Integer distance, String oilName, String brandType, String balanceById, String tag) {
        // Uses the same filter conversion as queryOilRouteList, sending the price tag as text and
        // the distance times 1000, with nulls kept. It differs only in leaving strategy unset and
        // calling queryRoute.
        OilRouteRequestDto dto = new OilRouteRequestDto();
        if (gasPriceTag == null) {
            dto.setHighTag(null);
        } else {
            dto.setHighTag(String.valueOf(gasPriceTag));
        }
        if (distance == null) {
            dto.setDistance(distance);
        } else {
            dto.setDistance(distance * 1000);
        }
        dto.setOilName(oilName);
        dto.setFromLatitude(currentLatitude);
        dto.setFromLongitude(currentLongitude);
        dto.setToLatitude(toLatitude);
        dto.setToLongitude(toLongitude);
        dto.setBrandType(brandType);
        dto.setAcctBalanceId(balanceById);

        mModel.queryRoute(dto,new CommonObserver(this, tag, true) {
            @Override
            protected void onSuccess(BaseBean responseDto) {
                mUiView.onSuccess(responseDto);
            }
        });

    }


    @Override
    public void onDettachView() {
        // Detaches the view, then destroys and drops the model; any later query would dereference
        // a null mModel.
        super.onDettachView();
        mModel.onDestroy();
        mModel = null;
    }
}
